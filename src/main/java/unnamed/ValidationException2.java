/*
 * A LoanException that can carry a message of errors, or none at all.
 */
package unnamed;

public class ValidationException2 extends LoanException
{
    public ValidationException2() {}

    public ValidationException2(String errors)
    {
        super(errors);
    }
}
