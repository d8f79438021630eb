package net.welvivel.mobile.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welvivel.mobile.data.annotation.Entity;
import net.welvivel.mobile.data.annotation.Generated;
import net.welvivel.mobile.data.annotation.ID;
import net.welvivel.mobile.data.annotation.Ignore;
import net.welvivel.mobile.data.annotation.IgnoreInDatabase;
import net.welvivel.mobile.data.annotation.Unique;
import net.welvivel.mobile.data.exceptions.NotAnEntityException;
import net.welvivel.mobile.data.exceptions.PrimaryKeyException;
import net.welvivel.mobile.data.exceptions.TypeNotSQLCompatibleException;

/**
 * An object broker uses the android supplied SQL database.
 * Use {@link #getObjects(Class, String, String, int, int)} to get a List of
 * Objects matching the criteria. You can use simple where-clause
 * to match special objects. The class of the objects that are returned
 * have to extend {@link SerializableObject}.
 * <p>
 * Use {@link #getObject(long, Class)} to get a single object from the
 * database. It returns either the resulting object or null if no
 * object with the id exists in the database. The class of the retrieved
 * object has to extend {@link SerializableObject}.
 * <p>
 * Using {@link #removeObject(SerializableObject)} removes the desired object
 * from the database.
 * 
 * @see SerializableObject
 */
public class ObjectBroker {

	private final Map<String, Field> ids = new HashMap<String, Field>();

	protected SQLiteDatabase database;
	
	private static final String DEFAULT_PREFIX = "v2_";
	
	private String table_prefix;
	
	public ObjectBroker(SQLiteDatabase database, String tablePrefix) {
		this.database = database;
		this.table_prefix = tablePrefix;
	}
	
	/**
	 * Column types used to store object fields in the database.
	 */
	private enum SQLiteType {
		/**
		 * Constant names are written verbatim as column types in CREATE TABLE, so renaming one
		 * changes the declared type of tables created afterwards.
		 */
		INTEGER,
		TEXT,
		BLOB,
		REAL,
		BOOLEAN,
		ARRAYLIST, LONG
	}
	
	/**
	 * Gets a list of objects from the desired class from the database. To
	 * limit the rows been returned a simple SQL where-clause can be set
	 * by the attribute where. The clause can match multiple rows when it is stated. The
	 * orderBy attribute is also a SQL frase, which can be left out or
	 * are set to null. If no rows matching the constraints this
	 * method return an empty list. The desired class has to extend
	 * {@link SerializableObject}. If the database does not have a
	 * table for the desired class a table is created with all fields
	 * of the class and null is returned.
	 * 
	 * To prevent SQL injection don't use limit inside the where attribute.
	 * The appropriated parameters of this method limit the list of returned
	 * objects externally.
	 * 
	 * @param where the SQL where clause
	 * @param orderBy the order clause as SQL frase.
	 * @param lowerLimit Lower bound for objects, -1 for unlimited
	 * @param upperLimit Upper bound for objects, -1 for unlimited
	 * @return all rows matching the clause within a limit
	 */
	public <T extends SerializableObject> List<T> getObjects(Class<T> clazz, String where,
			String orderBy, int lowerLimit, int upperLimit) {
		List<T> result = null;
		String id = null;

		List<String> tableNames = getTableNames();

		try {
			// A missing table is created, and null (not an empty list) is returned. A class
			// without @Entity also gives null.
			if (!tableNames.contains(getTableNameFromClass(clazz))) {
				try {
					createTableFromClass(clazz);
				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}
		} catch (NotAnEntityException e1) {
			return result;
		}

		try {
			id = getId(clazz);
		} catch (PrimaryKeyException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (NotAnEntityException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		result = new LinkedList<T>();
		
		String limit = null;
		if (lowerLimit!= -1 && upperLimit != -1) {
			// SQLite reads "a,b" as offset a, then at most b rows. So lowerLimit 20 and upperLimit
			// 10 give "20,10", which skips 20 rows and returns up to 10. If either value is -1, no
			// limit is applied. Locale.US keeps the digits ASCII.
			limit = String.format(Locale.US, "%d,%d", lowerLimit, upperLimit);
		}

		if (database.isOpen()) {
			Cursor cursor = null;
			try {
				// Read transactions here are never marked successful. endTransaction then rolls
				// back, which discards nothing because only reads ran.
				database.beginTransaction();
				// we don't need all columns
				cursor = database.query(getTableNameFromClass(clazz),
						new String[] { id }, where, null, null, null,
						orderBy, limit);

				cursor.moveToFirst();
				if (cursor.getCount() < 1) {
					cursor.close();
					return result;
				}
				while (!cursor.isAfterLast()) {
					// Only the key column was queried. Each object is loaded through its own
					// getObject query, with the key read as int.
					result.add(getObject(cursor.getInt(0), clazz));
					cursor.moveToNext();
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}

				if (database.isOpen() && database.inTransaction())
					database.endTransaction();
			}
		}
		return result;
	}
	
	/**
	 * Counts the numbers of records from the desired class from the database. To
	 * limit the rows been counted a simple SQL where-clause can be set
	 * by the attribute where. The clause can match multiple rows when it is stated.
	 * The desired class has to extend {@link SerializableObject}.
	 * If the class is not an entity 0 is returned.
	 * 
	 * @param where the SQL where clause
	 * @return number of rows matching the clause
	 */
	public <T extends SerializableObject> int getObjectCount(Class<T> clazz, String where) {
		String sqlStatement;
		int result = 0;
		try {
			database.beginTransaction();
	
			sqlStatement = "SELECT COUNT(*) FROM " + getTableNameFromClass(clazz);
			
			// A null or empty clause counts every row. This overload does not create a missing
			// table, and it returns 0 for a non-entity.
			if (where != null && !where.equals("")) {
				sqlStatement = "SELECT COUNT(*) FROM " + getTableNameFromClass(clazz) + " WHERE " + where;
			}
			
			Cursor cursor = database.rawQuery(sqlStatement, null);
			
			if (cursor.moveToFirst()) result = cursor.getInt(0);
			
			
			cursor.close();
		} catch (NotAnEntityException e) {
			e.printStackTrace();
		} finally {
			if (database.isOpen() && database.inTransaction())
				database.endTransaction();
		}
		
		return result;
	}

	/**
	 * Gets a single Object from the desired class from the database. If
	 * no row matches the criteria this method return null.
	 * The desired class has to extend {@link SerializableObject}. If the
	 * database does not have a table for the desired class a table is
	 * created with all fields of the class and null is returned.
	 * 
	 * @param objectID the id of the searched object
	 * @return the object matching the id or null if none is found.
     * @throws RuntimeException if an error occur while get object from database
	 */
	public <T extends SerializableObject> T getObject(long objectID, Class<T> clazz){

		T object;

		// -1 is treated as "no id" and returns null without touching the database.
		if (objectID == -1) return null;
		
		try {

			List<String> tables = getTableNames();
			if (!tables.contains(getTableNameFromClass(clazz))) {
				createTableFromClass(clazz);
				return null;
			}
	
			try {
				// The class needs an accessible no-arg constructor. Failures surface as
				// RuntimeException through the outer catch.
				object = clazz.newInstance();
			} catch (IllegalAccessException e) {
				throw new IllegalArgumentException();
			} catch (InstantiationException e) {
				throw new IllegalArgumentException();
			}
	
			getFromDatabase(objectID, object, clazz);
	
			// If no row matched, nothing was loaded, and an id still at -1 means not found.
			if (object.getId() == -1) {
				return null;
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return object;
	}
	
	/**
	 * Get object from database.
	 * 
	 * @param objectID
	 *            the id of the object
	 * @param object
	 *            object by value (the result is stored here!!)
	 * @param clazz
	 *            Class of the object the method returns
	 * @throws NotAnEntityException 
	 *             if the clazz isn't an Entity
	 */
	private void getFromDatabase(long objectID, SerializableObject object,
			Class<?> clazz) throws NotAnEntityException {
		List<String> columns = getFieldsInDatabase(clazz);
		Field[] classFields = clazz.getDeclaredFields();
		Field id = null;
		// On a cache miss, the first @ID field found is cached under the table name.
		if (!ids.containsKey(getTableNameFromClass(clazz))) {
			for (Field f : classFields) {
				if (f.getAnnotation(ID.class) != null) {
					id = f;
					// put class in HashMap add(key=classname,value=field)
					ids.put(getTableNameFromClass(clazz), id);
					break;
				}
			}
		} else {
			// get object by reference from HashMap get(key=classname)
			id = ids.get(getTableNameFromClass(clazz));
		}
		database.beginTransaction();
		Cursor cursor = database.rawQuery("SELECT * FROM "
				+ getTableNameFromClass(clazz) + " WHERE " + id.getName() + " = "
				+ Long.toString(objectID) + " LIMIT 1", null);
		cursor.moveToFirst();
		if (cursor.getCount() != 1) {
			cursor.close();
			database.endTransaction();
		} else {
			for (Field f : classFields) {
				f.setAccessible(true);
				if (f.getAnnotation(Ignore.class) == null && f.getAnnotation(IgnoreInDatabase.class) == null) {
					// Fields without a column in the table keep the value the no-arg constructor
					// gave them.
					if (columns.contains(f.getName())) {
						SQLiteType fieldType;
						try {
							// The first field whose type has no mapping stops the loading. Fields
							// after it keep their default values.
							fieldType = getSQLTypeFromClass(f.getType());
						} catch (TypeNotSQLCompatibleException e) {
							// field type cannot be stored in the database
							cursor.close();
							database.endTransaction();
							return;
						}

						try {
							int index = cursor.getColumnIndex(f.getName());
							if (index!=-1) {
								f.set(object,
									getFieldValue(fieldType, cursor, index));
							}
						} catch (Exception e) {
							cursor.close();
							database.endTransaction();
							return;
						}
					}
				}
			}
			cursor.close();
			database.endTransaction();
		}
	}

	/**
	 * Get the tableName from the given class. The tableName is annotated by
	 * {@link Entity}.
	 * 
	 * @param clazz
	 *            where the table name is needed
	 * @return the table name from Entity annotation
	 * @throws NotAnEntityException 
	 *             if the class has no Entity annotation
	 */
	public String getTableNameFromClass(Class<?> clazz) throws NotAnEntityException {
		Entity entityAnnotation = clazz.getAnnotation(Entity.class);

		if (entityAnnotation == null) {
			throw new NotAnEntityException("Class " + clazz.getSimpleName()
					+ " is not an Entity.\nUse annotation @Entity.");
		}
		
		String tableName = entityAnnotation.value();

		// The prefix is swapped only when it differs from "v2_", and every "v2_" in the annotated
		// name is replaced. With prefix "test_", an @Entity value of "v2_users" becomes
		// "test_users".
		if (!table_prefix.equals(DEFAULT_PREFIX))
			tableName = tableName.replace(DEFAULT_PREFIX, table_prefix);
			
		return tableName;
	}

	/**
	 * Gets the tables stored in the database
	 * 
	 * @return Names of all tables
	 */
	private List<String> getTableNames() {
		List<String> tables = new LinkedList<String>();
		if (database.isOpen()) {
			try {
				database.beginTransaction();
				Cursor cursor = database.rawQuery(
						"SELECT name FROM sqlite_master"
								+ " WHERE type='table' ORDER BY name", null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					tables.add(cursor.getString(0));
					cursor.moveToNext();
				}
				cursor.close();
				database.setTransactionSuccessful();
			} finally {
				if (database.isOpen()) {
					database.endTransaction();
				}
			}
		}
		return tables;
	}

	/**
	 * Get all table fields from databse
	 * @param clazz Class where the fields are searched
	 * @return a List with all field names
	 */
	protected List<String> getFieldsInDatabase(Class<?> clazz) {
		List<String> fields = new LinkedList<String>();

		if (database.isOpen()) {
			try {
				database.beginTransaction();
				try {
					Cursor cursor = database
							.rawQuery(
									String.format(Locale.US, "PRAGMA table_info(%s)",
											getTableNameFromClass(clazz)), null);
					cursor.moveToFirst();
					while (!cursor.isLast()) {
						fields.add(cursor.getString(1));
						cursor.moveToNext();
					}
					fields.add(cursor.getString(1));
					cursor.close();
					
					database.setTransactionSuccessful();
				} catch (NotAnEntityException e) {
					// can't compute tablename from this object
				}

			} finally {
				database.endTransaction();
			}

		}

		return fields;
	}

	/**
	 * 
	 * Get the name of the primary key in the database from the class
	 * 
	 * @param clazz
	 *            Class where the primary key is searched
	 * 
	 * @return Name of the primary key
	 * 
	 * @throws PrimaryKeyException
	 *             if no primary key was found
	 * @throws NotAnEntityException
	 *             if the given class is not an entity
	 */
	protected String getId(Class<?> clazz) throws PrimaryKeyException,
			NotAnEntityException {
		Field id = null;
		if (!ids.containsKey(getTableNameFromClass(clazz))) {
			Field[] classFields = clazz.getDeclaredFields();
			for (Field f : classFields) {
				if (f.getAnnotation(ID.class) != null) {
					id = f;
					// put class in Cache add(key=classname,value=field)
					ids.put(getTableNameFromClass(clazz), id);
					break;
				}
			}
			if (id == null) {
				throw new PrimaryKeyException(
						"No primary key found for class " + clazz);
			}
		} else {
			// get object by reference from cache get(key=classname)
			id = ids.get(getTableNameFromClass(clazz));
		}
		return id.getName();
	}

	/**
	 * Converts a java type to a database type
	 * 
	 * @param c
	 *            the objects field that has to converted
	 * @return the type the {@link SQLiteType} that fits for c
	 * @throws TypeNotSQLCompatibleException if the given type doesn't have a translation in {@link SQLiteType}
	 */
	protected SQLiteType getSQLTypeFromClass(Class<?> c)
			throws TypeNotSQLCompatibleException {
		SQLiteType type;
		// Matching is by simple name, so only the primitives int, long, double and boolean map
		// here. Their wrappers, such as Integer, throw.
		if (c.getSimpleName().equals("int")) {
			type = SQLiteType.INTEGER;
		} else if (c.getSimpleName().equals("String") || c.isEnum()) {
			type = SQLiteType.TEXT;
		} else if (c.getSimpleName().equals("long")) {
			type = SQLiteType.LONG;
		} else if (c.getSimpleName().equals("double")) {
			type = SQLiteType.REAL;
		} else if (c.getSimpleName().equals("boolean")) {
			type = SQLiteType.BOOLEAN;
		} else if (c.equals(byte[].class)) {
			type = SQLiteType.BLOB;
		} else if (c.getSimpleName().contains("ArrayList")) {
			type = SQLiteType.ARRAYLIST;
		} else {
			throw new TypeNotSQLCompatibleException();
		}
		return type;
	}

	/*
	 * Get the value of a field from cursor field to the field in the
	 * resulting object.
	 */
	private Object getFieldValue(SQLiteType fieldType, final Cursor cursor,
			int index) throws IllegalAccessException {
		Object value = null;
		switch (fieldType) {
		case INTEGER:
			value = cursor.getInt(index);
			break;
		case LONG:
			value = cursor.getLong(index);
			break;
		case REAL:
			value = cursor.getDouble(index);
			break;
		case TEXT:
			value = cursor.getString(index);
			break;
		case BLOB:
			value = cursor.getBlob(index);
			break;
		case BOOLEAN:
			// Only the stored value 1 reads back as true; 0 and every other integer read as false.
			value = cursor.getInt(index) == 1 ? true : false;
			break;
		case ARRAYLIST:
			// Items are split on ";", which never appears in Base64 output. An empty list is
			// stored as "", and that reads back as a list holding one empty string. NULL reads
			// back as null.
			if (cursor.isNull(index)) break;
			String[] values = cursor.getString(index).split(";");
			ArrayList<String> list = new ArrayList<String>();
			for (String s : values) {
				byte[] decoded = Base64.decode(s, Base64.DEFAULT);
				list.add(new String(decoded));
			}
			value = list;
			break;
		}
		return value;
	}
	
	/*
	 * Create a table based on "CREATE TABLE" clause to provide objects of this
	 * specified class.
	 */
	public void createTableFromClass(Class<?> c) throws PrimaryKeyException,
			NotAnEntityException, TypeNotSQLCompatibleException {
		// First we need to gather information about the object to be stored in
		// the database and create a table based on that information

		// at first it must be an entity
		Entity entityAnnotation = c.getAnnotation(Entity.class);

		if (entityAnnotation == null) {
			throw new NotAnEntityException("Class " + c.getSimpleName()
					+ " is not an Entity.\nUse annotation @Entity.");
		}

		// now we have to determine
		// * the structure of the table (Fields of that class)
		Field[] fields = c.getDeclaredFields();
		List<Field> inDatabase = new ArrayList<Field>();
		List<Field> unique = new ArrayList<Field>();
		int idCount = 0;
		Field id = null;
		boolean autoincrement = false;

		for (Field field : fields) {
			if (field.getAnnotation(Ignore.class) == null && field.getAnnotation(IgnoreInDatabase.class) == null) {
				// field should not be ignored
				if (field.getAnnotation(ID.class) != null) {
					idCount += 1;
					id = field;
					if (field.getAnnotation(Generated.class) != null) {
						autoincrement = true;
					}
				} else {
					inDatabase.add(field);
				}
			}
		}

		// primary key cannot consist of multiple columns
		if (idCount != 1) {
			throw new PrimaryKeyException(
					"No or more than one primarykey(s) found for class "
							+ c.getCanonicalName() + ".");
		}

		// For an @ID @Generated int id, a @Unique String name and a boolean done, this builds
		// "CREATE TABLE IF NOT EXISTS v2_x(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT
		// UNIQUE,done BOOLEAN)". IF NOT EXISTS never alters an existing table, so fields added
		// later get no column.
		String sqlStatement = String.format(
				"CREATE TABLE IF NOT EXISTS %s(%s %s PRIMARY KEY %s",
				getTableNameFromClass(c), id.getName(),
				getSQLTypeFromClass(id.getType()), autoincrement ? "AUTOINCREMENT" : "");

		for (Field field : inDatabase) {
			// get type of field
			if (field.getAnnotation(Unique.class) != null) {
				sqlStatement += String
						.format(",%s %s UNIQUE",
								field.getName(),
								getSQLTypeFromClass(field.getType()) == SQLiteType.ARRAYLIST ? SQLiteType.TEXT
										: getSQLTypeFromClass(field.getType()));
			} else {
				sqlStatement += String
						.format(",%s %s", field.getName(),
								getSQLTypeFromClass(field.getType()) == SQLiteType.ARRAYLIST ? SQLiteType.TEXT
										: getSQLTypeFromClass(field.getType()));
			}
		}

		sqlStatement += ")";

		database.beginTransaction();
		database.execSQL(sqlStatement);
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Gets the {@link ContentValues} of an object.
	 * 
	 * @param object
	 *            the object to store into the database.
	 * @return {@link ContentValues} object for use in the database or null if it can't be created
     * @throws IllegalArgumentException if the passed argument is null
	 */
	private ContentValues getContentValues(SerializableObject object)
			throws TypeNotSQLCompatibleException, NotAnEntityException,
			PrimaryKeyException {
		if (object == null) {
			throw new IllegalArgumentException("Object must not be null.");
		}

		Class<?> clazz = object.getClass();

		// Get the database specific table (to check for changes)
		List<String> tables = getTableNames();
		// The local list is only updated to mirror the created table.
		if (!tables.contains(getTableNameFromClass(clazz))) {
			tables.add(getTableNameFromClass(clazz));
			createTableFromClass(clazz);
		}

		// get all columns in the database
		List<String> inDatabase = getFieldsInDatabase(clazz);

		ContentValues contentValues = new ContentValues();

		Field[] objectFields = object.getClass().getDeclaredFields();
		for (Field f : objectFields) {
			// Only fields that have a column in the existing table are written, because the table
			// may predate fields added to the class.
			if (inDatabase.contains(f.getName())) {
				f.setAccessible(true);
				// A @Generated key is left out of the values, so that on insert SQLite assigns it.
				if (f.getAnnotation(ID.class) == null
						|| f.getAnnotation(Generated.class) == null) {
					Object value;
					try {
						value = f.get(object);
					} catch (IllegalAccessException e) {
						return null;
					}

					if (getSQLTypeFromClass(f.getType()) == SQLiteType.BOOLEAN) {
						// boolean type must be converted to int.
						contentValues.put(f.getName(), ((Boolean) value ? 1 : 0));
					} else if (getSQLTypeFromClass(f.getType()) == SQLiteType.BLOB) {
						// Insert a byte array into the database
						contentValues.put(f.getName(), (byte[]) value);
					} else if (getSQLTypeFromClass(f.getType()) == SQLiteType.ARRAYLIST) {
						// Get the ArrayList and convert it into a string field
						if (value instanceof ArrayList) {
							// Each element is stored as the Base64 of its string form, and the
							// encoded elements are joined with ";". For example, ["a","b"] stores
							// the encodings of "a" and "b" separated by ";". A value that is not
							// an ArrayList, including null, puts nothing for this column, so an
							// update leaves the column as it was.
							ArrayList<String> valueItems = new ArrayList<String>();
							for (Object o : (ArrayList) value) {
								valueItems.add(Base64.encodeToString(
										("" + o).getBytes(), Base64.DEFAULT));
							}

							contentValues.put(f.getName(),
									TextUtils.join(";", valueItems));
						}
					} else {
						// All other types are written as their string form, which SQLite's column
						// affinity turns back into numbers for numeric columns. A null field
						// stays NULL, and an enum becomes its toString().
						contentValues.put(f.getName(), value == null ? null : value + "");
					}
				}
			}
		}
		return contentValues;
	}

	/**
	 * Adds to the database an object of any type as long that doesn't have unique
	 * values that are already present in the database. If an object with the same 
	 * unique value exists that one will be rather updated than re-inserted and its
	 * row id returned.
	 * 
	 * @param object An object of any class that extends {@link SerializableObject}
	 * @return the id of the inserted or updated object, or -1 if the values can't be read
	 */
	public long addOrUpdateObject(SerializableObject object) {
		long result = -1;
		
		Class<?> clazz = object.getClass();

		//initialize result with object id to use it in case of failure
		long id = object.getId();

		if (database.isOpen()) {
			try {
				boolean insert;

				// Get the database specific table (to check for changes)
				List<String> tables = getTableNames();
				if (!tables.contains(getTableNameFromClass(clazz))) {
					tables.add(getTableNameFromClass(clazz));
					createTableFromClass(clazz);
				}
				insert = true; //default assumption is that our object is not stored in the database

				// check if we already have an object stored
				String query;
				// This lookup and the update below name the column "id" literally rather than the
				// @ID field name. They therefore require the key field to be called id.
				query = "SELECT id FROM "
						+ getTableNameFromClass(object.getClass())
						+ " WHERE id = " + object.getId();

				Cursor cursor = database.rawQuery(query, new String[] {});
				if (cursor.moveToFirst()) {
					insert = false;
				}
				cursor.close();
				// if the id didn't find the already stored object has maybe
				// unique values
				if (insert) {
					// If the id matched no row, a row with equal @Unique String values counts as
					// the same object. Its id is adopted, and the call becomes an update.
					id = getIdByUniqueValues(object);
					if (id != -1) {
						// The id is narrowed to int here.
						object.setId((int) id);
						insert = false;
					}
				}

				ContentValues contentValues;

				try {
					contentValues = getContentValues(object);
				} catch (NotAnEntityException e) {
					throw new RuntimeException(e);
				} catch (PrimaryKeyException e) {
					throw new RuntimeException(e);
				} catch (TypeNotSQLCompatibleException e) {
					e.printStackTrace();
					throw new RuntimeException(e); 
				}

				if (contentValues == null) {
					return result;
				}

				database.beginTransaction();
				try {
					if (insert) {
						id = database.insert(getTableNameFromClass(clazz), null, contentValues);
					} else {
						database.update(getTableNameFromClass(clazz), contentValues,
								"id = " + object.getId(), null);
					}
				} catch (NotAnEntityException e) {
					// never called because of same check in
					// getContentValues.
					e.printStackTrace(); //catch this case but don't throw
					// an exception
				}
				// This is reached only if insert or update threw nothing. A unique-constraint
				// failure skips it, so the finally rolls back.
				database.setTransactionSuccessful();
			} catch (SQLiteConstraintException e) {
				e.printStackTrace();
				// constraint violation on unique column
			} catch (NotAnEntityException e) {
				e.printStackTrace();
			} catch (PrimaryKeyException e) {
				e.printStackTrace();
			} catch (TypeNotSQLCompatibleException e) {
				e.printStackTrace();
			} finally {
				if (database.isOpen() && database.inTransaction()) {
					database.endTransaction();					
				}
			}
		}

		// id of the inserted row, of the row found by unique values
		// or of the passed object
		result = id;
		
		return result;
	}
	
	/**
	 * Remove an object from the database.
	 * 
	 * @param object
	 *            the object to remove from the database
     * @throws RuntimeException if we couldn't retrieve the id
	 * @return true if the object is removed or false if the object doesn't
	 *         exist
	 */
	public boolean removeObject(SerializableObject object) {
		int result = 0;

		String id;
		try {
			id = getId(object.getClass());
		} catch (PrimaryKeyException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (NotAnEntityException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		if (database.isOpen()) {
			database.beginTransaction();
			try {
				// Unlike addOrUpdateObject, deletion uses the @ID field name as the column.
				result = database.delete(
						getTableNameFromClass(object.getClass()), id + "="
								+ object.getId(), new String[] {});
			} catch (NotAnEntityException e) {
				e.printStackTrace();
			}
			database.setTransactionSuccessful();
			database.endTransaction();
		}

		// True when at least one row was deleted.
		return result != 0 ? true : false;
	}
	
	/**
	 * Gets the id of the first row with the unique values from the object "so"
	 * 
	 * @param so
	 *            the object that is used for the query
	 * @return the id that was found or -1 (if nothing was found or so contains no
	 *         unique value)
	 */
	private int getIdByUniqueValues(SerializableObject so) {
		int id = -1;
		try {
			HashMap<String, String> uniqueValues = getUniqueValuesForObject(so);

			if (uniqueValues.size() > 0) {
				// create sql string for searching object in database with
				// unique values
				String sql = "SELECT id FROM "
						+ getTableNameFromClass(so.getClass()) + " WHERE ";
				List<String> args = new ArrayList<String>();
				for (String key : uniqueValues.keySet()) {
					sql += key + " = ? AND ";
					args.add(uniqueValues.get(key));
				}
				// This trims the trailing " AND " (5 characters). With unique fields email and
				// name, the query becomes "SELECT id FROM t WHERE email = ? AND name = ?;". Keys
				// and args are added in the same loop, so they stay paired despite HashMap order.
				if (sql.endsWith(" AND ")) {
					sql = sql.substring(0, sql.length() - 5);
				}
				sql += ";";
				Log.v("## ObjectBroker ##", sql);
				Cursor c = database.rawQuery(sql, args.toArray(new String[0]));

				if (c.moveToFirst()) {
					id = c.getInt(c.getColumnIndex("id"));
				}
				c.close();
			}

		} catch (NotAnEntityException e) {
			e.printStackTrace();
		}
		Log.v("## ObjectBroker ##", "" + id);
		return id;
	}

	/**
	 * Counts the rows of the table of the object "so" that match the where
	 * clause. The table is created if it doesn't exist.
	 * 
	 * @param so
	 *            the object whose class is used for the query
	 * @param where
	 *            the SQL where clause or null for all rows
	 * @return the number of matching rows or -1 if they can't be counted
	 */
	public int getObjectCount(SerializableObject so, String where) {
		// This overload creates a missing table and returns -1 when counting fails or the database
		// is closed.
		int count = -1;
		if (database.isOpen()) {

			try {
				// Get the database specific table (to check for changes)
				List<String> tables = getTableNames();
				if (!tables.contains(getTableNameFromClass(so.getClass()))) {
					tables.add(getTableNameFromClass(so.getClass()));
					createTableFromClass(so.getClass());
				}

				String query;
				// Only null means no filter. The clause is concatenated as given.
				if (where != null) {
					query = "SELECT COUNT(*) FROM "
							+ getTableNameFromClass(so.getClass())
							+ " WHERE " + where;
				} else {
					query = "SELECT COUNT(*) FROM "
							+ getTableNameFromClass(so.getClass());
				}

				Cursor cursor = database.rawQuery(query, new String[] {});
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			} catch (NotAnEntityException e) {
				e.printStackTrace();
			} catch (PrimaryKeyException e) {
				e.printStackTrace();
			} catch (TypeNotSQLCompatibleException e) {
				e.printStackTrace();
			}

		}

		return count;
	}

	/**
	 * Gets all fields of an object with the annotation unique
	 * 
	 * @param so
	 *            the object to check
	 * @return a hashmap of all unique values
	 */
	private HashMap<String, String> getUniqueValuesForObject(SerializableObject so) {
		HashMap<String, String> uniqueValues = new HashMap<String, String>();
		if (so != null) {
			Field[] fieldList = so.getClass().getDeclaredFields();
			for (Field f : fieldList) {
				try {
					f.setAccessible(true);
					if (f.getAnnotation(Unique.class) != null) {
						// we have a unique field
						Object value = f.get(so);
						if (value != null) {
							// we have a non null String
							if (value instanceof String) {
								// Only non-null String values take part in the unique lookup;
								// @Unique fields of other types are ignored here.
								uniqueValues.put(f.getName(), (String) value);
							}
						}
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return uniqueValues;
	}
}
