package persistence;

/**
 * A step run on the event store's database (an SQLiteDatabase) inside one transaction.
 */
public interface DatabaseFunction {
    Object apply(Object database);
}
