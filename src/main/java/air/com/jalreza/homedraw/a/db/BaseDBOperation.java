/*
 * Wraps one FinalDb held in a static field with helpers to save, find, delete and run SQL. initDB
 * has to run before any other member, because all of them go through finalDb. Batch and callback
 * helpers run inside one SQLite transaction. They begin it, mark it successful only when no
 * exception escaped, and end it in finally, so an exception rolls back the whole batch and is
 * printed rather than rethrown.
 */
package air.com.jalreza.homedraw.a.db;

import air.com.jalreza.homedraw.a.bean.MeasureBean;
import air.com.jalreza.homedraw.toolkit.utils.AppManager;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ResourceUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 数据库基本操作
 */
public class BaseDBOperation {
	private static BaseDBOperation instance;
	protected static FinalDb finalDb;

	public static BaseDBOperation getInstance() {
		// Created on first call. finalDb is static and shared, so the instance itself holds no
		// state.
		if (instance == null)
			instance = new BaseDBOperation();
		return instance;
	}

	/**
	 * 初始化数据库
	 */
	public static void initDB() {
		// Raising DBHelper.DATABASE_VERSION makes FinalDb call onUpgrade on the next open, while
		// finalDb is still being created: the readings table is dropped there, through db, and made
		// again with the current columns on its next use.
		finalDb = FinalDb.create(AppManager.getApplication(),
				DBHelper.DBNAME, false, DBHelper.DATABASE_VERSION,
				new FinalDb.DbUpdateListener() {

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion,
							int newVersion) {
                                            // The table name is the class's full name with dots
                                            // turned into underscores, so
                                            // air.com.jalreza.homedraw.a.bean.MeasureBean becomes
                                            // air_com_jalreza_homedraw_a_bean_MeasureBean.
                                            db.execSQL("DROP TABLE IF EXISTS " + MeasureBean.class.getName().replace('.', '_'));
					}
				});
	}

	public SQLiteDatabase getDB() {
		return finalDb.getDb();
	}

	public <T> List<T> getAll(Class<T> clazz) {
		return finalDb.findAll(clazz);
	}

	public void save(Object object) {
		// A null object is skipped without any error.
		if (object != null) {
			finalDb.save(object);
		}
	}

	public <T> void saveAll(List<T> list) {
		// A list that EmptyUtils counts as empty opens no transaction.
		if (!EmptyUtils.isEmpty(list))
			try {
				finalDb.getDb().beginTransaction();
				for (T t : list) {
					// Each element goes through save, so null elements are skipped rather than
					// passed to FinalDb.
					save(t);
				}
				finalDb.getDb().setTransactionSuccessful();
			} catch (Exception e) {
				// The exception is swallowed here. setTransactionSuccessful was not reached, so
				// endTransaction rolls back every save in the batch and the caller sees no error.
				e.printStackTrace();
			} finally {
				finalDb.getDb().endTransaction();
			}
	}

	public void executeTransaction(CallBack callBack) {
		try {
			finalDb.getDb().beginTransaction();
			// Everything the callback writes through finalDb commits together or rolls back
			// together.
			callBack.execute();
			finalDb.getDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			finalDb.getDb().endTransaction();
		}
	}

	public <T> void saveAll(List<T> list,
			CallBackHandler<T> callBackHandler) {
		if (!EmptyUtils.isEmpty(list))
			try {
				finalDb.getDb().beginTransaction();
				for (T t : list) {
					callBackHandler.execute(t);
				}
				finalDb.getDb().setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				finalDb.getDb().endTransaction();
			}
	}

	/**
	 * 数据库删除全部
	 * 
	 * @param clazz
	 *            <?>
	 * 
	 */
	public void deleteAll(Class clazz) {
		finalDb.deleteAll(clazz);
	}

	/**
	 * 数据库批量删除
	 * 
	 * @param list
	 */
	public <T> void deleteList(List<T> list) {
		if (!EmptyUtils.isEmpty(list))
			try {
				finalDb.getDb().beginTransaction();
				for (T t : list) {
					delete(t);
				}
				finalDb.getDb().setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				finalDb.getDb().endTransaction();
			}
	}

	/**
	 * 数据库批量删除
	 * 
	 * @param list
	 * @param callBackHandler
	 */
	public <T> void deleteList(List<T> list,
			CallBackHandler<T> callBackHandler) {
		if (!EmptyUtils.isEmpty(list))
			try {
				finalDb.getDb().beginTransaction();
				for (T t : list) {
					callBackHandler.execute(t);
				}
				finalDb.getDb().setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				finalDb.getDb().endTransaction();
			}
	}

	/**
	 * 数据库删除
	 * 
	 * @param object
	 */
	public void delete(Object object) {
		finalDb.delete(object);
	}

	public void execSQL(final String sql) {
		// Blank sql is ignored. Otherwise the statement runs through execSQL(CallBack) with the
		// same transaction and the same swallowed errors.
		if (!EmptyUtils.isEmpty(sql))
			execSQL(new CallBack() {

				@Override
				public void execute() {
					getDB().execSQL(sql);
				}
			});
	}

	public void execSQL(CallBack callBack) {
		SQLiteDatabase db = getDB();
		// Here beginTransaction sits outside the try, so a failure to begin reaches the caller.
		db.beginTransaction();
		try {
			callBack.execute();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 获取execSQL中的SQL
	 * 
	 * @return
	 */
	public String getExecSQLStr(int rawId) {
		// Returns the SQL text read from resource rawId without running it.
		return ResourceUtils.getInstance().getStringFromFile(
				rawId);
	}

	/**
	 * Per-element hook for saveAll and deleteList, called inside their shared transaction.
	 */
	public interface CallBackHandler<T> {
		void execute(T t);
	}
}
