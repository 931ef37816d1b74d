package impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;

/**
 * Runs Commands over a real EthernetIO against a peer on 127.0.0.1:9008 that records the request
 * frame, sends a fixed reply and then ends its side of the connection.
 */
public class CommandsTest
{
	private ServerSocket server;
	private Thread peer;
	private ByteArrayOutputStream received = new ByteArrayOutputStream();
	private EthernetIO ethernetIO;

	private Commands connect(final String reply) throws IOException
	{
		server = new ServerSocket(9008, 1, InetAddress.getLoopbackAddress());
		peer = new Thread(() ->
		{
			try (Socket socket = server.accept())
			{
				InputStream in = socket.getInputStream();
				int input = in.read();
				received.write(input);
				while (input != 0x03 && input != -1)
				{
					input = in.read();
					received.write(input);
				}
				socket.getOutputStream().write(reply.getBytes());
				socket.shutdownOutput();
				in.read();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		});
		peer.start();
		ethernetIO = new EthernetIO("127.0.0.1");
		return new Commands(ethernetIO);
	}

	private String request() throws InterruptedException
	{
		ethernetIO.closePorts();
		peer.join(5000);
		return received.toString();
	}

	@After
	public void close() throws IOException
	{
		if (ethernetIO != null)
		{
			ethernetIO.closePorts();
		}
		if (server != null)
		{
			server.close();
		}
	}

	@Test(timeout = 10000)
	public void setIPSendsFrameAndReadsAck() throws Exception
	{
		Commands commands = connect("\u0002SP IP ACK\u0003");
		commands.setIP("10.0.0.7");
		assertEquals(Commands.SP_IP_ANSWER, commands.readAnswer());
		assertEquals("\u0002SP IP 10.0.0.7\u0003", request());
	}

	@Test(timeout = 10000)
	public void readAnswerDoesNotMatchOtherReply() throws Exception
	{
		Commands commands = connect("\u0002SP IP NAK\u0003");
		commands.setIP("10.0.0.7");
		assertNotEquals(Commands.SP_IP_ANSWER, commands.readAnswer());
	}

	@Test(timeout = 10000)
	public void readAnswerEndsOnMissingCutOrOverlongReply() throws Exception
	{
		for (String reply : new String[] { "", "\u0002SP", "\u0002SP IP ACKX\u0003" })
		{
			Commands commands = connect(reply);
			commands.setIP("10.0.0.7");
			assertNotEquals(reply, Commands.SP_IP_ANSWER, commands.readAnswer());
			close();
		}
	}

	@Test(timeout = 10000)
	public void getIPReturnsDottedAddress() throws Exception
	{
		Commands commands = connect("\u0002GP IP 0A00FF07\u0003");
		assertEquals("10.0.255.7", commands.getIP());
		assertEquals("\u0002GP IP\u0003", request());
	}

	@Test(timeout = 10000)
	public void getMACReturnsItsCharacters() throws Exception
	{
		Commands commands = connect("\u0002GP MAC 001A2B3C4D5E\u0003");
		assertEquals("001A2B3C4D5E", commands.getMAC().trim());
		assertEquals("\u0002GP MAC\u0003", request());
	}

	@Test(expected = IOException.class)
	public void connectFailsWithNothingListening() throws Exception
	{
		new EthernetIO("127.0.0.1");
	}
}
