/*
 * Checked exception for division by zero, with an optional message.
 */
package renravex;

class DivideByZeroException
    extends Exception
{
    DivideByZeroException() {}

    DivideByZeroException(String divide_str)
        { super(divide_str); }
}
