package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Static utility behind the SPV application's configuration properties.
 *
 * <p>Wraps a java.util.Properties store that is loaded lazily from a
 * per-user file the first time a key is read. Only a fixed set of keys is
 * accepted; a key without a stored value is given its default value in
 * memory on first access. A few static helpers compose the path of the
 * properties file.</p>
 *
 * <p>All members are static; the class is never instantiated. Read errors
 * while loading the file are ignored, and an unknown key is logged and
 * answered with an empty string by {@link #getValue}.</p>
 */
public class ConfigProperties
{
    // Masked strings, decoded when the class is loaded.
    private static final String[] encodedStrings = {
            // Element # 0
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 1
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 2
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 3
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 4
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 5
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 6
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 7
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 8
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 9
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 10
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 11
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 12
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 13
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 14
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 15
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 16
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 17
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 18
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 19
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 20
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 21
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 22
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 23
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 24
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 25
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 26
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 27
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 28
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 29
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 30
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 31
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 32
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 33
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 34
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 35
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 36
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 37
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 38
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 39
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 40
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 41
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 42
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 43
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 44
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 45
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 46
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 47
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 48
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 49
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 50
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 51
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 52
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 53
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 54
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 55
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 56
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 57
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 58
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 59
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 60
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 61
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 62
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 63
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 64
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 65
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 66
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 67
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 68
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 69
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 70
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 71
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 72
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 73
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 74
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 75
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 76
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 77
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 78
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 79
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 80
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 81
            decodeChars(
                    toCharsXor(
                            "")
            )
    };

    /**
     * In-memory property store, created and loaded on the first lookup.
     */
    private static Properties props = null;

    private static boolean loaded = false;

	/**
	 * File name looked for in the default directory.
	 */
	private static String fileStem = decodeChars(toCharsXor(""));
	/**
	 * Suffix appended to the file names.
	 */
	private static String fileExtension = decodeChars(toCharsXor(""));

	/**
	 * Separator placed between the parts of a path.
	 */
    public static final String separator = System.getProperty(decodeChars(toCharsXor("")));
    /**
     * Keys whose defaults are empty.
     */
    public static final String[] defaultKeys =
    {
        encodedStrings[71], encodedStrings[80], encodedStrings[73], encodedStrings[75]
    };
    public static final String versionValue = StringDecoder.decode(decodeChars(toCharsXor("")));
    public static final String platformValue = StringDecoder.decode(decodeChars(toCharsXor("")));
    public static final String vendorValue = StringDecoder.decode(decodeChars(toCharsXor("")));
    /**
     * This is the current value of <code>0</code>
     */
    public static final String zeroText = Integer.toString(0);
    private static final Vector<PropertyEntry> entries = new Vector<>();
    private static final Map<String, Vector<PropertyEntry>> propByName = new HashMap<>();
    public static int flag;

	/**
	 * Return the value for a key.
	 *
	 * <p>This returns the value of the key if it is known. If it is not
	 * a known key, an exception is thrown that is caught and logged. It
	 * then returns an empty string since null string crashes everything.</p>
	 *
	 * @param key the key requested
	 * @return value of key or blank
	 */
	public static String getValue(String key)
	{
		try
		{
			// Return the value.
			return lookupValue(key);
		}
		catch (Exception anyError)
		{
			// Handle, (log) the error and indicate failure by returning ''.
			Logger.error(StringDecoder.decode(encodedStrings[0]) + encodedStrings[1] + key);

			return "";
		}
	}

	/**
	 * Retrieve the value for a key.
	 *
	 * <p>This implementation checks whether the key is known; if so, it
	 * looks the value up in the properties store, which is loaded from
	 * the file on the first lookup (read errors are ignored). A key
	 * without a stored value is seeded with its default before being
	 * returned.</p>
	 *
	 * @param key the key requested
	 * @return value of key
	 * @throws Exception if the key is not known
	 */
	private static String lookupValue(String key) throws Exception
	{
		// Check for a bad key.
		if (!isKnownKey(key))
		{
			// Throw an exception.
			StringBuffer buffer = new StringBuffer(StringDecoder.decode(encodedStrings[81]));
			buffer.append(key);

			throw new Exception(buffer.toString());
		}

		// Open the file if necessary.
		if (props == null)
		{
			props = new Properties();
			try
			{
				loadFile();
			}
			catch (IOException ignore)
			{
			}
		}

		// Check if an entry needs to be added.
		if (!props.containsKey(key))
		{
			// If no entry, get the default value and add the entry.
			setDefault(key);
		}

		// Return the value.
		return props.getProperty(key);
	}

	/**
	 * Return whether <code>key</code> is a recognized SPV property key.
	 *
	 * <p>Keys outside this set are rejected by {@link #getValue(String)}.
	 * </p>
	 *
	 * @param key the key being checked
	 * @return <code>true</code> if the key is recognized
	 */
    private static boolean isKnownKey(String key)
    {
	    return (key.equals(encodedStrings[69]) || key.equals(encodedStrings[77])
					|| key.equals(encodedStrings[70]) || key.equals(encodedStrings[51])
					|| key.equals(encodedStrings[43]) || key.equals(encodedStrings[26])
					|| key.equals(encodedStrings[33]) || key.equals(encodedStrings[74])
					|| key.equals(encodedStrings[78]) || key.equals(encodedStrings[68])
					|| key.equals(encodedStrings[66]) || key.equals(encodedStrings[67])
					|| key.equals(encodedStrings[16]) || key.equals(encodedStrings[35])
					|| key.equals(encodedStrings[10]) || key.equals(encodedStrings[19])
					|| key.equals(encodedStrings[39]) || key.equals(encodedStrings[11])
					|| key.equals(encodedStrings[60]) || key.equals(encodedStrings[27])
					|| key.equals(encodedStrings[22]) || key.equals(encodedStrings[17])
					|| key.equals(encodedStrings[71]) || key.equals(encodedStrings[80])
					|| key.equals(encodedStrings[73]) || key.equals(encodedStrings[75])
					|| key.equals(encodedStrings[41]) || key.equals(encodedStrings[13])
					|| key.equals(encodedStrings[25]) || key.equals(encodedStrings[15])
					|| key.equals(encodedStrings[18]) || key.equals(encodedStrings[50])
					|| key.equals(encodedStrings[65]) || key.equals(encodedStrings[31])
					|| key.equals(encodedStrings[36]) || key.equals(encodedStrings[59])
					|| key.equals(encodedStrings[55]) || key.equals(encodedStrings[34])
					|| key.equals(encodedStrings[47]) || key.equals(encodedStrings[56])
					|| key.equals(encodedStrings[14]) || key.equals(encodedStrings[53])
					|| key.equals(encodedStrings[21]) || key.equals(encodedStrings[20])
					|| key.equals(encodedStrings[54]) || key.equals(encodedStrings[24])
					|| key.equals(encodedStrings[32]) || key.equals(encodedStrings[79])
					|| key.equals(encodedStrings[38]) || key.equals(encodedStrings[76])
					|| key.equals(encodedStrings[72]) || key.equals(encodedStrings[64])
					|| key.equals(encodedStrings[48]) || key.equals(encodedStrings[40])
					|| key.equals(encodedStrings[23]));
    }

	/**
	 * Return the default value for a key.
	 *
	 * <p>This returns the default value for the key if it has one.
	 * Any other key gets an empty string since null string crashes
	 * everything.</p>
	 *
	 * @param key the key requested
	 * @return default of the key or blank
	 */
	public static String defaultFor(String key)
	{
		// Check for a bad key.
		if ((key.equals(encodedStrings[43])) || (key.equals(encodedStrings[16])))
		{
			// Return the default.
			return "";
		}
		else if (key.equals(encodedStrings[32]))
		{
			// Return the default.
			return encodedStrings[62];
		}
			else if (key.equals(encodedStrings[64]))
			{
				// Return the default.
				return "";
			}
			else if (key.equals(encodedStrings[51]))
			{
				// Return the default.
				return zeroText;
			}
			else if (key.equals(encodedStrings[33]))
			{
				// Return the default.
				return encodedStrings[49];
			}
			else if (key.equals(encodedStrings[26]))
			{
				// Return the default.
				return TextUtil.convert(encodedStrings[49]);
			}
			else if ((key.equals(encodedStrings[35])) || (key.equals(encodedStrings[60]))
					|| (key.equals(encodedStrings[48])) || (key.equals(encodedStrings[40])))
			{
				// Return the default.
				return "";
			}
			else if (key.equals(encodedStrings[10]))
			{
				// Return the default.
				return encodedStrings[12];
			}
			else if (key.equals(encodedStrings[11]))
			{
				// Return the default.
				return platformValue;
			}
			else if (key.equals(encodedStrings[22]))
			{
				// Return the default.
				return vendorValue;
			}
			else if ((key.equals(encodedStrings[19])) || (key.equals(encodedStrings[39])))
			{
				// Return the default.
				return "";
			}
			else if (key.equals(encodedStrings[17]))
			{
				// Return the default.
				return versionValue;
			}
			else if (key.equals(encodedStrings[31]))
			{
				// Return the default.
				return encodedStrings[9];
			}
			else if (key.equals(encodedStrings[36]))
			{
				// Return the default.
				return encodedStrings[42];
			}
			else if (key.equals(encodedStrings[59]))
			{
				// Return the default.
				return encodedStrings[9];
			}
			else if (key.equals(encodedStrings[55]))
			{
				// Return the default.
				return encodedStrings[42];
			}
			else if (key.equals(encodedStrings[34]))
			{
				// Return the default.
				return encodedStrings[9];
			}
			else if (key.equals(encodedStrings[47]))
			{
				// Return the default.
				return encodedStrings[42];
			}
			else if (key.equals(encodedStrings[41]))
			{
				// Return the default.
				return encodedStrings[45];
			}
			else if (key.equals(encodedStrings[13]))
			{
				// Return the default.
				return encodedStrings[63];
			}
			else if (key.equals(encodedStrings[25]))
			{
				// Return the default.
				return encodedStrings[28];
			}
			else if (key.equals(encodedStrings[15]))
			{
				// Return the default.
				return encodedStrings[28];
			}
			else if (key.equals(encodedStrings[18]))
			{
				// Return the default.
				return encodedStrings[8];
			}
			else if (key.equals(encodedStrings[50]))
			{
				// Return the default.
				return encodedStrings[46];
			}
			else if (key.equals(encodedStrings[65]))
			{
				// Return the default.
				return "";
			}
			else if (key.equals(encodedStrings[56]))
			{
				// Return the default.
				return encodedStrings[29];
			}
			else if (key.equals(encodedStrings[14]))
			{
				// Return the default.
				return encodedStrings[30];
			}
			else if (key.equals(encodedStrings[53]))
			{
				// Return the default.
				return encodedStrings[52];
			}
			else if (key.equals(encodedStrings[21]))
			{
				// Return the default.
				return encodedStrings[44];
			}
			else if (key.equals(encodedStrings[20]))
			{
				// Return the default.
				return encodedStrings[58];
			}
			else if (key.equals(encodedStrings[54]))
			{
				// Return the default.
				return encodedStrings[57];
			}
			else if (key.equals(encodedStrings[27]))
			{
				// Return the default.
				return "";
			}
			else if (key.equals(encodedStrings[24]))
			{
				// Return the default.
				return "";
			}
			else if (key.equals(encodedStrings[38]))
			{
				// Return the default.
				return encodedStrings[37];
			}
			else if (key.equals(encodedStrings[23]))
			{
				// Return the default.
				return encodedStrings[61];
			}
			else
			{
				// No default for this key.
				return "";
			}
		}

	/**
	 * Set the default value for a key.
	 *
	 * <p>This sets the value of the key to its default value in the
	 * in-memory property store.</p>
	 *
	 * @param key the key requested
	 */
	static void setDefault(String key)
	{
		// Set the value of the key.
		props.setProperty(key, defaultFor(key));
	}

	/**
	 * Load the properties file into the property store, moving an
	 * older file into place first if the current one does not exist.
	 */
	private static void loadFile()
			throws IOException
	{
		// Locate the properties file.
		String path = resolveFilePath(true);
		File file = new File(path);
		if (!file.exists())
		{
			File oldFile = new File(encodedStrings[7]);
			if (oldFile.exists())
			{
				oldFile.renameTo(file);
			}
		}

		try (FileInputStream in = new FileInputStream(path))
		{
			props.load(in);
		}
	}

	/**
	 * Return a string with no spaces in it.
	 */
	private static String stripSpaces(String stringWithSpaces)
	{
		StringBuffer buf = new StringBuffer();
		int len = stringWithSpaces.length();

		for (int i = 0; i < len; i++)
		{
			char ch = stringWithSpaces.charAt(i);
			if (ch != ' ')
			{
				buf.append(ch);
			}
		}
		return buf.toString();
	}

	/**
     * Return the path of the properties file, or an empty string when
     * <code>mustExist</code> is set and neither candidate file exists.
     */
    public static String resolveFilePath(boolean mustExist)
    {
        String home = encodedStrings[4];
        try
        {
            home = System.getProperty(encodedStrings[5]);
        }
        catch (Exception ex)
        {
        }
        String returnVal;
	    String base = basePath();
        String baseDir = encodedStrings[6] + separator;
        String file = stripSpaces(home) +fileExtension;

	    returnVal = (base.equals("")) ? (baseDir+file) : (base + file);

	    if (mustExist)
	    {
			File fileTest = new File(returnVal);
		    File fileTest2 = new File(baseDir+fileStem+fileExtension);
		    if (!fileTest.exists() && !fileTest2.exists())
		    {
			    returnVal = "";
		    }
	    }

        return returnVal;
    }

	/**
	 * Return the directory path built from a system property, ending
	 * with a separator.
	 */
    public static String basePath()
    {
        return System.getProperty(encodedStrings[3]) + separator +
               encodedStrings[2] + separator;
    }

    // Unmasks the first character of a single-character string.
    private static char[] toCharsXor(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x4E;
        }

        return chars;
    }

    // XORs every character with a key chosen by its position.
    private static String decodeChars(char[] charsArray) {
        for (int index = 0, endIdx = charsArray.length; index < endIdx; ++index) {
            charsArray[index] ^= xorKey(index % 5);
        }

        return new String(charsArray).intern();
    }

    // Key for a position modulo 5.
    private static int xorKey(int position) {
        switch (position) {
            case 0:
                return 0x33;

            case 1:
                return 0x32;

            case 2:
            case 3:
                return 0x46;

            default:
                return 0x4E;
        }
    }

}
