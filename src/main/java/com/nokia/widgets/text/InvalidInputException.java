/*
 * Checked exception that the validators throw when they reject text. The no-argument constructor
 * looks up a default message through Messages; the other constructors pass their message or cause
 * straight to Exception.
 */
package com.nokia.widgets.text;

import com.nokia.widgets.util.Messages;

public class InvalidInputException
    extends Exception
{
    public InvalidInputException()
    {
        // Looks up the message with the MESSAGE key, which is filled when the class loads, before
        // any constructor can run.
        this(Messages.getString(MESSAGE));
    }


    public InvalidInputException(String message)
    {
        super(message);
    }


    public InvalidInputException(String message,
            Throwable cause)
    {
        super(message,
                cause);
    }


    public InvalidInputException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Unmasks a string stored in XOR-masked form.
     */
    private static String decode(String masked)
    {
        // Each character is XORed with a key that repeats every five characters, then the result
        // is interned.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 108;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    private static final String MESSAGE = 
    	decode("");
}
