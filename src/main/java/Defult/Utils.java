/*
 * Gives a network interface's hardware address as display text and swallows every lookup error.
 */
package Defult;

import java.net.NetworkInterface;

public class Utils
{
	/**
	 * Returns the hardware address of the named interface as hex pairs joined by ':', or "" when
	 * the interface or its address is missing.
	 */
	public static String getMACAddress(String interfaceName)
	{
		try
		{
			NetworkInterface intf = NetworkInterface.getByName(interfaceName);
			byte[] mac = intf == null ? null : intf.getHardwareAddress();
			if (mac == null)
				return "";
			StringBuilder buf = new StringBuilder();
			for (byte b : mac)
			{
				if (buf.length() > 0)
					buf.append(':');
				// %02X prints a byte unsigned as two uppercase hex digits, so -1 gives FF and 10
				// gives 0A.
				buf.append(String.format("%02X", b));
			}
			return buf.toString();
		}
		catch (Exception ex)
		{
			return "";
		}
	}
}
