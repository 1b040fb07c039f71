/*
 * Reports this device's network addresses. getConnectedIp prints the Wi-Fi connection and DHCP
 * details and returns null. getLocalIpAddress walks the network interfaces and returns the first
 * address that is not loopback, as text, or null when there is none or an error occurs. The class
 * holds no state.
 */
package com.utilities;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class GetLocalIp {
	
	
	public String getConnectedIp(Context pContext){
		
		// get and prepare an IP settings
		WifiManager wm = (WifiManager) pContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		DhcpInfo di = wm.getDhcpInfo();
		System.out.println("##########DHCP########"+di);
		
		// WifiInfo.getIpAddress returns the address packed into an int, so this prints a raw
		// number rather than dotted form.
		System.out.println("============Ip : "+wi.getIpAddress());
		 
		return null;
		
	}
		
    /**
     * Interfaces and addresses are taken in the order NetworkInterface lists them, so the first
     * match can be an IPv6 address. Before returning, it prints a diagnostic block. getHostName
     * and getCanonicalHostName in that block may do reverse DNS lookups and slow the call.
     */
    public  String getLocalIpAddress() {
    	
    	StringBuffer lBuffer = new StringBuffer();
    	
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
            	
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                       
                        lBuffer.append("\nIp Address : "+inetAddress.getHostAddress().toString());
                        lBuffer.append("\nHost Name : "+inetAddress.getHostName().toString());
                        lBuffer.append("\nAddress : "+inetAddress.getAddress());
                        lBuffer.append("\nIp LocalHost : "+InetAddress.getLocalHost());
                        lBuffer.append("\nIp CanonicalHostName : "+inetAddress.getCanonicalHostName());
                        lBuffer.append("\nIp  : "+intf.getDisplayName());
                        lBuffer.append("\nIp  : "+intf.getName());
                        lBuffer.append("\nIp  : "+intf.toString());
                        
                        System.out.println("============Ip : "+lBuffer.toString());
                        
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("IP Address", ex.toString());
        }
        return null;
        
    }
    
}
