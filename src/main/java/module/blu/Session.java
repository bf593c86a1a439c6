package module.blu;

/**
 * Process-wide session object that the screens share through getInstance().
 */
public class Session {

	/**
	 * Null until the first getInstance() call, then the same object for the process.
	 */
	private static Session instance;

	public static Session getInstance()
	{
		// Lazy singleton, not synchronized, like ApplicationPrefs.
		if (instance == null)
			instance = new Session();
		return instance;
	}

}
