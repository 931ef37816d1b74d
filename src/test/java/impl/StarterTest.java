/*
 * Starts the program, disposes its frames and runs a collection, then expects port 65433 to still
 * be bound.
 */
package impl;

import static org.junit.Assert.fail;

import java.awt.Frame;
import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;

public class StarterTest
{
	@Test(timeout = 10000)
	public void lockStaysAfterGarbageCollection() throws Exception
	{
		Starter.main(new String[0]);
		for (Frame frame : Frame.getFrames())
		{
			frame.dispose();
		}
		System.gc();
		// The pause lets collection finish before the port is probed.
		Thread.sleep(500);
		try
		{
			new ServerSocket(65433).close();
			fail("a second start could bind the lock port");
		}
		catch(IOException e)
		{
			// the first start still holds the port
		}
	}
}
