/*
 * Opens a TCP connection to the given host on port 9008 while it is being constructed, and keeps
 * the socket's input and output streams. writeToPort sends a whole byte array, and readFromPort
 * returns one byte at a time. I/O errors are printed rather than thrown, so callers see failures
 * only through return values.
 */
package impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.io.PipedWriter;
import java.net.Socket;
import java.net.UnknownHostException;

	/**
	 * TCP connection to the device on port 9008
	 *
	 */
	public class EthernetIO extends PipedWriter implements Runnable 
	{
		private Socket socket = null; 
		private String ipAdress;
		public InputStream inStream = null;
		public OutputStream outStream = null;
		private PipedOutputStream pos;
		private int speicher = 0;

		
		
		public EthernetIO(String ipAdress) throws UnknownHostException, IOException
		{
			this.ipAdress = ipAdress;
			pos = new PipedOutputStream();
			openSocket();
		}
	
		
		@Override
		public void run() {
			
		}
		
		
		private void openSocket() throws IOException, UnknownHostException  // connects to the device and keeps its streams
		{ 
			// Throws if the host cannot be resolved or the connection is refused, so a constructed
			// instance always has a connected socket.
			socket = new Socket(ipAdress, 9008);
			outStream = socket.getOutputStream();
			inStream = socket.getInputStream();
			
		}
		
		
		
		/* Closes the socket that was opened before
		 * 
		 */
		public void closePorts()
		{
			try {
				// Closing the socket also closes both of its streams.
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		}
		

		public void writeToPort(byte[] output){
			
			try {
				outStream.write(output);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		public int readFromPort(){
			// This default is returned only when read throws. Callers therefore get 0–255 for a
			// byte, -1 at end of stream, or 9999 on error.
			int result = 9999;
			
			try {
				result = inStream.read();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
			
		}
		
		public PipedOutputStream getOutputPipe()
		{
			return pos;
		}
		
		
		public Socket getSocket()
		{
			return socket;
		}

		
		
	
}
