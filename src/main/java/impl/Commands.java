package impl;

import java.io.IOException;

/**
 * Sends commands to the device over an EthernetIO and reads its framed replies; each frame starts
 * with 0x02 and ends with 0x03.
 */
public class Commands {
	
private EthernetIO ethernetIO;
	
	
	/**
	 * Nine characters, so readAnswer's nine-slot result can only equal it when exactly nine bytes
	 * were collected.
	 */
	static String SP_IP_ANSWER = "SP IP ACK";
	
	
	public Commands(EthernetIO ethernetIO) 
	{
		this.ethernetIO = ethernetIO;
		
	}
	
	/**
	 * Writes the dotted address as text between a fixed 7-byte header and one end byte.
	 */
	public void setIP(String inetAddress)
	{
		byte[] addressBytes = inetAddress.getBytes();
		
		byte[] output_SetIP = new byte[8 + addressBytes.length];
		
		output_SetIP[0] = 0x02;
		output_SetIP[1] = 0x53;
		output_SetIP[2] = 0x50;
		output_SetIP[3] = 0x20;
		output_SetIP[4] = 0x49;
		output_SetIP[5] = 0x50;
		output_SetIP[6] = 0x20;
		
		for(int i = 0; i < addressBytes.length; i++)
		{
			output_SetIP[i + 7] = addressBytes[i];
		}
		output_SetIP[output_SetIP.length-1] = 0x03;
		
		ethernetIO.writeToPort(output_SetIP);
		
	}
	
	/**
	 * Blocks until a reply containing the two bytes compared below arrives or the connection ends,
	 * then returns it as a 9-character string and prints it.
	 */
	public String readAnswer()
	{
		
		
		int input = ethernetIO.readFromPort();	
		
		
			boolean foundAnswer = false; 
		
		
					
		int[] antwortArray = new int[9];
		int counter = 0;
			
		// Ends once the pair was found and input was forced to 2, or when the connection ends; an
		// unmatched first byte just moves the scan on.
		while((!foundAnswer || input != 2) && input != -1 && input != 9999){
			
					
					input = ethernetIO.readFromPort();
				
				if(input == 'S'){
					antwortArray[counter] = input;
					counter++;
					input = ethernetIO.readFromPort();
					if(input == 'P'){
						antwortArray[counter] = input;
						counter++;
						foundAnswer = true;
						
						// collect the rest of the answer up to ETX
						input = ethernetIO.readFromPort();
						
						
						while(input != 3 && input != -1 && input != 9999 && counter < antwortArray.length)
						{
							antwortArray[counter]=input;
							counter++;
							input = ethernetIO.readFromPort();
						}
						
						// A reply cut off or longer than nine bytes is not kept.
						if(input != 3)
						{
							antwortArray = new int[antwortArray.length];
						}
						
					// Forces the loop condition false now that the answer has been read up to the
					// end byte or cut off.
					input = 0x02;
					
				}	
			}
		}
		
		// Always nine characters; slots that were not filled stay '\0', so a shorter reply never
		// equals SP_IP_ANSWER.
		char[] arryChar = new char[antwortArray.length]; // convert int to char		
		for(int i = 0; i < arryChar.length; i++)
		{
			arryChar[i] = (char)antwortArray[i];
		}

		String ant = String.valueOf(arryChar);
		System.out.println(ant);
		
		
		return ant;
	}
	
	/**
	 * Sends the fixed request, skips the reply up to byte 0x47 and six more bytes, then collects
	 * characters until 0x03.
	 */
	public String getMAC(){
		byte[] output_GetMac = new byte[8];
		
		output_GetMac[0] = 0x02;
		output_GetMac[1] = 0x47;
		output_GetMac[2] = 0x50;
		output_GetMac[3] = 0x20;
		output_GetMac[4] = 0x4D;
		output_GetMac[5] = 0x41;
		output_GetMac[6] = 0x43;
		output_GetMac[7] = 0x03;
		
		
		ethernetIO.writeToPort(output_GetMac);
		
		// Wait for Input
		int input = 0;
		
		try {
			input = ethernetIO.inStream.read();
			} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		while(input != 0x47 && input != -1){
			try {
				input = ethernetIO.inStream.read();
				} catch (IOException e1) {
				e1.printStackTrace();
				input = -1;
			}
		}
		
		try {
			ethernetIO.inStream.skip(6);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		
		try {
			input = ethernetIO.inStream.read();
			} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		int counter = 0; 
		int[] arrayINT = new int[15];
		
		
		while(input != 0x03){

			arrayINT[counter] = input;
			counter++;
			try {
				input = ethernetIO.inStream.read();
				} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
	
		// Always 15 characters; unfilled slots come out as '\0'.
		String macAdd = String.valueOf((char)arrayINT[0]);
		for (int i = 1;i < arrayINT.length; i++){
			macAdd = macAdd + String.valueOf((char)arrayINT[i]);
		}
		
		return macAdd;
		
	}
	
	/**
	 * Like getMAC but skips five bytes and expects eight hex characters, two per octet.
	 */
	public String getIP(){
		
		//02 47 50 20 49 50 03
		byte[] output_GetIP = new byte[7];
		
		output_GetIP[0] = 0x02;
		output_GetIP[1] = 0x47;
		output_GetIP[2] = 0x50;  
		output_GetIP[3] = 0x20;
		output_GetIP[4] = 0x49;
		output_GetIP[5] = 0x50;
		output_GetIP[6] = 0x03; 
		
		ethernetIO.writeToPort(output_GetIP);
		
		// Wait for Input
		
		int input = 0;
		
		try {
			input = ethernetIO.inStream.read();
			} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		while(input != 0x47 && input != -1){
			try {
				input = ethernetIO.inStream.read();
			} catch (IOException e) {
				e.printStackTrace();
				input = -1;
			}
		}
		
		try {
			ethernetIO.inStream.skip(5);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
			
		try {
			input = ethernetIO.inStream.read();
			} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		int counter = 0; 
		int[] arrayINT = new int[8];
		
		
		while(input != 0x03){
			try {
			arrayINT[counter] = input;
			counter++;
				input = ethernetIO.inStream.read();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		char[] arryChar = new char[arrayINT.length]; // convert int to char		
		for(int i = 0; i < arrayINT.length; i++)
		{
			arryChar[i] = (char)arrayINT[i];
		}

		int ipArray[] = new int[4];  // convert hex char to decimal int
		String ip0 = String.valueOf(new char[]{arryChar[0], arryChar[1]});
		ipArray[0] = Integer.valueOf(ip0, 16);
		
		String ip1 = String.valueOf(new char[]{arryChar[2], arryChar[3]});
		ipArray[1] = Integer.valueOf(ip1, 16);
		
		String ip2 = String.valueOf(new char[]{arryChar[4], arryChar[5]});
		ipArray[2] = Integer.valueOf(ip2, 16);
		
		String ip3 = String.valueOf(new char[]{arryChar[6], arryChar[7]});
		ipArray[3] = Integer.valueOf(ip3, 16);
		
		return Integer.toString(ipArray[0])+ "."+ Integer.toString(ipArray[1])+ "."+Integer.toString(ipArray[2])+ "."+Integer.toString(ipArray[3]);
	}	
	

}
