/*
 * Builds a window with one row of four spinners for the device's current address, one row for the
 * new address, and Cancel and Set buttons. Set turns both rows into dotted strings and refuses
 * equal addresses. It then asks for confirmation, connects to the current address, sends the new
 * one through Commands.setIP, waits, and checks the device's reply. Once a connection has been
 * made, the program exits whether or not the reply matches; Cancel and closing the window also
 * exit.
 */
package impl;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class SettingsPanel extends JFrame
{
	private JButton btn_Set;
	private JButton btn_Cancel;
	
	// new ip
	private JSpinner spin_IP1_NEW;
	private JSpinner spin_IP2_NEW;
	private JSpinner spin_IP3_NEW;
	private JSpinner spin_IP4_NEW;
	
	private String inetAdress_NEW;
	private JPanel pnl_IP_NEW;
	
	
	// old ip
	private JSpinner spin_IP1_OLD;
	private JSpinner spin_IP2_OLD;
	private JSpinner spin_IP3_OLD;
	private JSpinner spin_IP4_OLD;
	
	private String inetAdress_OLD;
	private JPanel pnl_IP_OLD;
	
	private Commands commands;
	private EthernetIO ethernetIO;
	
	
	
	public SettingsPanel()
	{
		// Three rows in one column, filled in the order create() adds them: the current-address
		// panel, the new-address panel, then the buttons.
		setLayout(new GridLayout(3, 1, 5, 5));
		setTitle("radarTOUCH IP Changer");
		setSize(300, 200);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// This centres the window using the size set just above. For example, a 300×200 window on
		// a screen centred at (960, 540) is placed at (810, 440).
		setLocation(GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint().x - getWidth()/2, GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint().y - getHeight()/2 );
		ImageIcon ico = new ImageIcon(getClass().getResource("/ressources/RadarLogo.jpg"));
		if (ico != null)
		{
			setIconImage(ico.getImage());
		}
		// Components are added before the window is made visible, so it first appears complete.
		create();
		setVisible(true);
	}
	
	private void create()
	{
		createCURRENTipSettings();
		createNEWipSettings();
		
		JPanel pnl_Buttons = new JPanel();
		pnl_Buttons.setLayout(new FlowLayout());
		btn_Set = new JButton("Set");
		btn_Set.setPreferredSize(new Dimension(80, 30));
		btn_Cancel = new JButton("Cancel");
		btn_Cancel.setPreferredSize(new Dimension(80, 30));
		
		
		btn_Set.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				setPressed();
			}
		});		
		btn_Cancel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				System.exit(0);
			}
		});
		
		pnl_Buttons.add(new JLabel());
		pnl_Buttons.add(btn_Cancel);
		pnl_Buttons.add(btn_Set);
		pnl_Buttons.add(new JLabel());
		this.add(pnl_Buttons);
	}
	
	private void createCURRENTipSettings()
	{
		pnl_IP_OLD = new JPanel();
		pnl_IP_OLD.setBorder(BorderFactory.createTitledBorder("Current IP"));
		pnl_IP_OLD.setLayout(new GridLayout(1, 4, 5, 5));
		
		// Each model limits an octet to 0–255 in steps of 1, so every part of the address stays in
		// range; the defaults give 192.168.60.3.
		spin_IP1_OLD = new JSpinner(new SpinnerNumberModel(192, 0, 255, 1));
		spin_IP2_OLD = new JSpinner(new SpinnerNumberModel(168, 0, 255, 1));
		spin_IP3_OLD = new JSpinner(new SpinnerNumberModel(60, 0, 255, 1));
		spin_IP4_OLD = new JSpinner(new SpinnerNumberModel(3, 0, 255, 1));
		
		pnl_IP_OLD.add(spin_IP1_OLD);
		pnl_IP_OLD.add(spin_IP2_OLD);
		pnl_IP_OLD.add(spin_IP3_OLD);
		pnl_IP_OLD.add(spin_IP4_OLD);
		
		this.add(pnl_IP_OLD);
	}
	
	private void createNEWipSettings()
	{
		pnl_IP_NEW = new JPanel();
		pnl_IP_NEW.setBorder(BorderFactory.createTitledBorder("New IP"));
		pnl_IP_NEW.setLayout(new GridLayout(1, 4, 5, 5));
		
		// These use the same defaults as the current row, so pressing Set without changing
		// anything reaches the equal-address error.
		spin_IP1_NEW = new JSpinner(new SpinnerNumberModel(192, 0, 255, 1));
		spin_IP2_NEW = new JSpinner(new SpinnerNumberModel(168, 0, 255, 1));
		spin_IP3_NEW = new JSpinner(new SpinnerNumberModel(60, 0, 255, 1));
		spin_IP4_NEW = new JSpinner(new SpinnerNumberModel(3, 0, 255, 1));
		
		pnl_IP_NEW.add(spin_IP1_NEW);
		pnl_IP_NEW.add(spin_IP2_NEW);
		pnl_IP_NEW.add(spin_IP3_NEW);
		pnl_IP_NEW.add(spin_IP4_NEW);
		
		this.add(pnl_IP_NEW);
	}
	
	private void setPressed()
	{
		inetAdress_NEW =  ""+spin_IP1_NEW.getValue()+"."+spin_IP2_NEW.getValue()+"."+spin_IP3_NEW.getValue()+"."+spin_IP4_NEW.getValue();
		inetAdress_OLD = ""+spin_IP1_OLD.getValue()+"."+spin_IP2_OLD.getValue()+"."+spin_IP3_OLD.getValue()+"."+spin_IP4_OLD.getValue();
		System.out.println(""+inetAdress_OLD+" / "+inetAdress_NEW);
		
		if(inetAdress_NEW.equals(inetAdress_OLD))
		{
			JOptionPane.showMessageDialog(null, "Old and new address are equal\n"+inetAdress_OLD+" == "+inetAdress_NEW+"\nNothing was set!", "Error", JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			int result = JOptionPane.showConfirmDialog(null, "Do you really want to set\n["+inetAdress_OLD+"]\nto the new" +
																		" IP address\n["+inetAdress_NEW+"] ?", "New IP address?", JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.YES_OPTION)
			{
				// Cleared first so that a failed connection leaves it null. The catch blocks then
				// show an error, nothing is sent, and the window stays open.
				ethernetIO = null;

				try
				{
					ethernetIO = new EthernetIO(inetAdress_OLD);
				}
				catch(UnknownHostException e)
				{
					JOptionPane.showMessageDialog(null, "Error while connecting to the device\nCheck Network Connections\n["+e.getMessage()+"]", "Error", JOptionPane.ERROR_MESSAGE);
					e.printStackTrace();
				}
				catch( IOException e)
				{
					JOptionPane.showMessageDialog(null, "Error while connecting to the device\nCheck Network Connections\n["+e.getMessage()+"]", "Error", JOptionPane.ERROR_MESSAGE);
					e.printStackTrace();
				}
				
				if(ethernetIO != null)
				{
					// WRITE INETADDRESS TO DEV
					commands = new Commands(ethernetIO);
				
					commands.setIP(inetAdress_NEW);
					try 
					{
						// This runs on the Swing event thread, so the window does not respond
						// during this pause or the blocking read that follows.
						Thread.sleep(500);
						
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
					
					// CHECK IF NEW ADDRESS WAS SET CORRECTLY
					checkAnswer();
					// Reached after the result dialog is closed, whichever result was shown.
					exitAndClose();
				}
			}
		}
	}

	private void checkAnswer()
	{
		// readAnswer blocks and always returns nine characters, padded with zero chars when less
		// was read. So it equals "SP IP ACK" only when the reply bytes S, P, space, I, P, space,
		// A, C, K are followed by the end byte.
		String antwort = commands.readAnswer();
		
		if(antwort.equals(Commands.SP_IP_ANSWER))
		{
			JOptionPane.showConfirmDialog(null, "New IP ["+inetAdress_NEW+"] succesfully set!"+ "\nAnswer from Device: " + antwort +"\nThe app ends now\n"+ "Please restart the device by unplugging the power supply!", "New IP was set!", JOptionPane.CLOSED_OPTION);
		}
		else 
		{
			JOptionPane.showConfirmDialog(null, "ERROR: New IP NOT succesfully set!\nThe app ends now\nCheck your network connection", "ERROR: New IP was NOT set!", JOptionPane.CLOSED_OPTION);
		}
	}
	
	private void exitAndClose()
	{
		// The socket is closed before the exit.
		ethernetIO.closePorts();
		System.exit(0);
	}
	
}
