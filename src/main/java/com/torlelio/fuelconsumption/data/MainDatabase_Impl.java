package com.torlelio.fuelconsumption.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database over the car and fuel_consumption tables at schema version 1. The CREATE
 * statements, the validation maps and the identity hash must change together, or onValidateSchema
 * rejects the opened file.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MainDatabase_Impl extends MainDatabase {
  // Volatile so a DAO published inside the synchronized block is seen fully built by threads that
  // read it without the lock.
  private volatile CarDao _carDao;

  private volatile FuelConsumptionDao _fuelConsumptionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number given to Delegate is the schema version. The first hash after the delegate must
    // equal the identity_hash written in createAllTables, because Room compares the stored value
    // with it on every open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `car` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sort_no` INTEGER NOT NULL, `manufacturer` TEXT NOT NULL, `model_year` INTEGER, `name` TEXT NOT NULL, `grade` TEXT NOT NULL, `oil_type` TEXT NOT NULL, `mission_type` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fuel_consumption` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `car_id` INTEGER NOT NULL, `oilType` TEXT NOT NULL, `price` INTEGER, `amount` REAL, `odometer` REAL, `distance` REAL, `efficiency` REAL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 keeps a single row, and INSERT OR REPLACE overwrites that row instead of
        // adding a second.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '546ab8d6ca3e9ce2d94cf50ba4995fd0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `car`");
        _db.execSQL("DROP TABLE IF EXISTS `fuel_consumption`");
        // Listeners run only after both tables are dropped, so they see the emptied schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set before the invalidation tracker and the callbacks run, so anything they call through
        // this database already has the open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, affinity, NOT NULL flag, primary-key position and default. The
        // position is 1 for id and 0 for columns outside the key. All of these must match what
        // TableInfo.read finds in the file.
        final HashMap<String, TableInfo.Column> _columnsCar = new HashMap<String, TableInfo.Column>(8);
        _columnsCar.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCar.put("sort_no", new TableInfo.Column("sort_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCar.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // model_year is the only nullable car column, because its CREATE clause has no NOT NULL.
        _columnsCar.put("model_year", new TableInfo.Column("model_year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCar.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCar.put("grade", new TableInfo.Column("grade", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCar.put("oil_type", new TableInfo.Column("oil_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCar.put("mission_type", new TableInfo.Column("mission_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCar = new TableInfo("car", _columnsCar, _foreignKeysCar, _indicesCar);
        final TableInfo _existingCar = TableInfo.read(_db, "car");
        // Any difference in columns, foreign keys or indices fails validation. The message prints
        // both sides so the mismatch can be seen.
        if (!_infoCar.equals(_existingCar)) {
          return new RoomOpenHelper.ValidationResult(false, "car(com.torlelio.fuelconsumption.data.CarData).\n"
                  + " Expected:\n" + _infoCar + "\n"
                  + " Found:\n" + _existingCar);
        }
        final HashMap<String, TableInfo.Column> _columnsFuelConsumption = new HashMap<String, TableInfo.Column>(9);
        _columnsFuelConsumption.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelConsumption.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelConsumption.put("car_id", new TableInfo.Column("car_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelConsumption.put("oilType", new TableInfo.Column("oilType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // price through efficiency are nullable; the first four columns are required.
        _columnsFuelConsumption.put("price", new TableInfo.Column("price", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelConsumption.put("amount", new TableInfo.Column("amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelConsumption.put("odometer", new TableInfo.Column("odometer", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelConsumption.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelConsumption.put("efficiency", new TableInfo.Column("efficiency", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFuelConsumption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFuelConsumption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFuelConsumption = new TableInfo("fuel_consumption", _columnsFuelConsumption, _foreignKeysFuelConsumption, _indicesFuelConsumption);
        final TableInfo _existingFuelConsumption = TableInfo.read(_db, "fuel_consumption");
        if (!_infoFuelConsumption.equals(_existingFuelConsumption)) {
          return new RoomOpenHelper.ValidationResult(false, "fuel_consumption(com.torlelio.fuelconsumption.data.FuelConsumptionData).\n"
                  + " Expected:\n" + _infoFuelConsumption + "\n"
                  + " Found:\n" + _existingFuelConsumption);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "546ab8d6ca3e9ce2d94cf50ba4995fd0", "d6fe30a181db3c6a31059423b4d30d34");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty, so invalidation follows only the two tables named here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "car","fuel_consumption");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `car`");
      _db.execSQL("DELETE FROM `fuel_consumption`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends before the checkpoint and VACUUM run.
      super.endTransaction();
      // A full checkpoint moves the deleted pages from the write-ahead log into the main file
      // before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // Skipped while an outer transaction is still open, because SQLite refuses VACUUM inside a
      // transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the type converters its implementation asks for.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CarDao.class, CarDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FuelConsumptionDao.class, FuelConsumptionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CarDao getCarDao() {
    // Double-checked locking. The unlocked read serves the common case, and the second check under
    // the lock stops two threads from each building an instance.
    if (_carDao != null) {
      return _carDao;
    } else {
      synchronized(this) {
        if(_carDao == null) {
          _carDao = new CarDao_Impl(this);
        }
        return _carDao;
      }
    }
  }

  @Override
  public FuelConsumptionDao getFuelConsumptionDao() {
    // Same lazy single-instance pattern as getCarDao.
    if (_fuelConsumptionDao != null) {
      return _fuelConsumptionDao;
    } else {
      synchronized(this) {
        if(_fuelConsumptionDao == null) {
          _fuelConsumptionDao = new FuelConsumptionDao_Impl(this);
        }
        return _fuelConsumptionDao;
      }
    }
  }
}
