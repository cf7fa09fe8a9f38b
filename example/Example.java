/*
 * With one argument prints its encryption; with two, decrypts hex text using the key file path.
 */
import com.welmenix.security.SecurityHelper;

public class Example {
	public static void main(String[] args)
	{
		System.out.println(args.length == 1 ? SecurityHelper.encrypt(args[0]) : SecurityHelper.decrypt(args[0], args[1]));
	}
}
