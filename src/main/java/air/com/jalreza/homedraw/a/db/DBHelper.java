/*
 * Fixed database file name and schema version that BaseDBOperation.initDB opens FinalDb with.
 */
package air.com.jalreza.homedraw.a.db;

public class DBHelper {
	public static final String DBNAME = "jalreza.db";
	public static final int DATABASE_VERSION = 1;
}
