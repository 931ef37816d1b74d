package impl;

import java.io.IOException;
import java.net.ServerSocket;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Starter 
{
	static EthernetIO ethernetIO = null; 
	static Commands commands; 
	static ServerSocket lock;

	
	/**
	 * Main Method
	 * 
	 * 
	 * @param args
	 */
	public static void main(String[] args) 
	{
		try 
		{
			// binding this port acts as a single-instance lock; the field keeps it from being
			// closed when the garbage collector runs
			lock = new ServerSocket(65433);
			// Set before the window is built so its components use the system look.
			changeLookAndFeel();
			// The window shows itself in its constructor, so nothing more is needed here.
			new SettingsPanel();
		} 
		catch (IOException e) 
		{
			System.out.println(e.getMessage());
			// Any IOException here is reported as a second instance, since binding the port is the
			// only way this block is expected to fail.
			JOptionPane.showMessageDialog(null, "Can not be started twice  (" + e.getMessage() + " )", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
	}
	
	/**
	 * Function to set the look and feel to the application
	 * 
	 */
	private static void changeLookAndFeel()
	{
		// Failures are only logged, and the default look stays in place.
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(ClassNotFoundException e1)
		{
			System.out.println("Fehler bei Aenderung des Look and Feel "+ e1.getMessage());
		}
		catch(InstantiationException e1)
		{
			System.out.println("Fehler bei Aenderung des Look and Feel "+ e1.getMessage());
		}
		catch(IllegalAccessException e1)
		{
			System.out.println("Fehler bei Aenderung des Look and Feel "+ e1.getMessage());
		}
		catch(UnsupportedLookAndFeelException e1)
		{
			System.out.println("Fehler bei Aenderung des Look and Feel "+ e1.getMessage());
		}
	}

}
