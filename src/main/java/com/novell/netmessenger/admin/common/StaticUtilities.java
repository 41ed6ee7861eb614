package com.novell.netmessenger.admin.common;

import com.novell.application.console.snapin.MainShell;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers shared by all packages: help, platform, stored secrets, name and date formats, and the
 * class names the object selectors filter on.
 */
public final class StaticUtilities
{
	public static final String[] SA_OBJECT_TYPE_USER			= {"User"};
	public static final String[] SA_OBJECT_TYPE_HOST			= {"nnmHost"};
	public static final String[] SA_OBJECT_TYPE_POLICY			= {"nnmPolicy"};
	public static final String[] SA_OBJECT_TYPE_SYSTEM			= {"nnmSystem"};
	public static final String[] SA_OBJECT_TYPE_SCOPE_PROFILE	= {"nnmScopeProfile"};
	public static final String[] SA_OBJECT_TYPE_LDAP_PROFILE	= {"nnmLDAPProfile"};
	public static final String[] SA_OBJECT_TYPE_ARCHIVE_AGENT	= {"nnmArchiveAgent"};
	public static final String[] SA_OBJECT_TYPE_SESSION_AGENT	= {"nnmSessionAgent"};
	public static final String[] SA_OBJECT_TYPE_CONTEXT			= {"Organization", "Organizational Unit", "Country", "Locality"};

	// The one help bundle: a line per help ID
	private static final String	HELP_BUNDLE = "com.novell.netmessenger.admin.common.Help";

	// Stored secrets: AES with a fixed key, a random IV in front of the cipher text, all in Base64
	private static final String	CIPHER = "AES/CBC/PKCS5Padding";
	private static final String	SECRET = "netmessenger.admin.stored-secret";

	// Storage format of dates (nnmClientDate)
	private static final String	DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private StaticUtilities()
	{
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  showHelp - shows the text of a help topic in a message box
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static void showHelp(String sHelpID)
	{
		showHelp(sHelpID, MainShell.getInstance().getShellFrame());
	}

	public static void showHelp(String sHelpID, Component parent)
	{
		String sText = Resource.get("HelpNotFound");

		try
		{
			sText = ResourceBundle.getBundle(HELP_BUNDLE).getString(sHelpID);
		}
		catch(Exception e)
		{
			Debug.trace("StaticUtilities.showHelp: no topic " + sHelpID);
		}
		new NMsgBox(parent, Resource.get("ButtonLabelHelp"), sText, 1).launch();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  getPlatform - the console's OS: 1 Windows, 2 NetWare, 3 Unix/Linux
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static int getPlatform()
	{
		String sOS = System.getProperty("os.name", "");

		if(sOS.startsWith("Windows"))
		{
			return 1;
		}
		return sOS.startsWith("NetWare") ? 2 : 3;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  encryptEncode / decodeDecrypt - stored secrets; null stays null
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static String encryptEncode(String sPlain) throws Exception
	{
		if(sPlain == null)
		{
			return null;
		}

		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);

		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(sPlain.getBytes(StandardCharsets.UTF_8));

		byte[] all = Arrays.copyOf(iv, iv.length + encrypted.length);
		System.arraycopy(encrypted, 0, all, iv.length, encrypted.length);
		return Base64.getEncoder().encodeToString(all);
	}

	public static String decodeDecrypt(String sEncoded) throws Exception
	{
		if(sEncoded == null)
		{
			return null;
		}

		byte[] all = Base64.getDecoder().decode(sEncoded);

		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(all, 0, 16));
		return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
	}

	private static SecretKeySpec getKey() throws Exception
	{
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(SECRET.getBytes(StandardCharsets.UTF_8));

		return new SecretKeySpec(hash, 0, 16, "AES");
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  parseInt2 - the number in s, or dflt when there is none
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static int parseInt2(String s, int dflt)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch(Exception e)
		{
			return dflt;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  DNToLDAPFormat - CN=a.OU=b.O=c to CN=a,OU=b,O=c; a leading "*." stays
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static String DNToLDAPFormat(String sDN)
	{
		// A name already in LDAP form (ContextList's edit gives one back) stays as it is.
		if(sDN.indexOf(',') >= 0)
		{
			return sDN;
		}
		if(sDN.startsWith("*."))
		{
			return "*." + convertName(sDN.substring(2), '.', ',');
		}
		return convertName(sDN, '.', ',');
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  LDAPToDNFormat - CN=a,OU=b,O=c to CN=a.OU=b.O=c
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static String LDAPToDNFormat(String sLDAP)
	{
		return convertName(sLDAP, ',', '.');
	}

	// Swaps the separator of the name parts; a separator escaped with '\' stays in its part,
	// unescaped, and the new separator inside a part gets escaped. Blanks around parts go.
	private static String convertName(String sName, char cFrom, char cTo)
	{
		StringBuffer sbResult = new StringBuffer();
		StringBuffer sbPart = new StringBuffer();

		for(int i = 0; i <= sName.length(); i++)
		{
			char c = (i < sName.length()) ? sName.charAt(i) : cFrom;

			if(c == '\\' && i + 1 < sName.length() && sName.charAt(i + 1) == cFrom)
			{
				sbPart.append(cFrom);
				i++;
			}
			else if(c == cFrom)
			{
				sbResult.append(sbResult.length() > 0 ? String.valueOf(cTo) : "").append(sbPart.toString().trim());
				sbPart.setLength(0);
			}
			else
			{
				sbPart.append(c == cTo ? "\\" + c : String.valueOf(c));
			}
		}
		return sbResult.toString();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  Dates
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static Calendar getCalendar(long lMillis)
	{
		Calendar cal = Calendar.getInstance();

		cal.setTimeInMillis(lMillis);
		return cal;
	}

	// Parses what toSimpleDateFormat wrote; null when s is empty or not in that format
	public static Calendar getCalendar(String s)
	{
		try
		{
			return getCalendar(new SimpleDateFormat(DATE_FORMAT).parse(s).getTime());
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public static String toSimpleDateFormat(Calendar cal)
	{
		return (cal == null) ? null : new SimpleDateFormat(DATE_FORMAT).format(cal.getTime());
	}

	public static String toLocaleFriendlyFormat(Calendar cal)
	{
		return DateFormat.getDateTimeInstance().format(cal.getTime());
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  toFormattedString - the elements joined with ';'
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static String toFormattedString(Vector v)
	{
		StringBuffer sb = new StringBuffer();

		for(int i = 0; v != null && i < v.size(); i++)
		{
			sb.append(i > 0 ? ";" : "").append(v.elementAt(i));
		}
		return sb.toString();
	}
}
