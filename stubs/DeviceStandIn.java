/*
 * Stand-in for the device, which is hardware that is not here: it listens on 127.0.0.1:9008 and
 * answers the frames that impl.Commands sends (STX 0x02 ... ETX 0x03).
 * Start: java stubs/DeviceStandIn.java [address] [mac]
 */

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class DeviceStandIn
{
	private static String address;
	private static String mac;

	public static void main(String[] args) throws IOException
	{
		address = args.length > 0 ? args[0] : "127.0.0.1";
		mac = args.length > 1 ? args[1] : "001122334455";
		ServerSocket server = new ServerSocket(9008, 50, InetAddress.getLoopbackAddress());
		System.out.println("device stand-in on 127.0.0.1:9008, address " + address + ", MAC " + mac);
		while (true)
		{
			try (Socket socket = server.accept())
			{
				serve(socket.getInputStream(), socket.getOutputStream());
			}
			catch(IOException e)
			{
				System.out.println("connection ended: " + e.getMessage());
			}
		}
	}

	private static void serve(InputStream in, OutputStream out) throws IOException
	{
		int input = in.read();
		while (input != -1)
		{
			if (input == 0x02)
			{
				StringBuilder frame = new StringBuilder();
				input = in.read();
				while (input != 0x03 && input != -1)
				{
					frame.append((char)input);
					input = in.read();
				}
				String answer = answer(frame.toString());
				System.out.println("frame [" + frame + "] answer [" + answer + "]");
				if (answer != null)
				{
					out.write(("\u0002" + answer + "\u0003").getBytes());
				}
			}
			input = in.read();
		}
	}

	private static String answer(String frame)
	{
		if (frame.startsWith("SP IP "))
		{
			String[] octets = frame.substring(6).split("\\.", -1);
			if (octets.length != 4)
			{
				return "SP IP NAK";
			}
			for (String octet : octets)
			{
				if (!octet.matches("\\d{1,3}") || Integer.parseInt(octet) > 255)
				{
					return "SP IP NAK";
				}
			}
			address = frame.substring(6);
			return "SP IP ACK";
		}
		if (frame.equals("GP IP"))
		{
			String hex = "";
			for (String octet : address.split("\\."))
			{
				hex += String.format("%02X", Integer.parseInt(octet));
			}
			return "GP IP " + hex;
		}
		if (frame.equals("GP MAC"))
		{
			return "GP MAC " + mac;
		}
		return null;
	}
}
