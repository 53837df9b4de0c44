/*
 * Keeps pivotItem values in alternative stores: a Trove int map keyed by String.hashCode, a
 * commons FastHashMap by key, a javolution FastMap, and an in-memory HSQLDB table of serialized
 * items. put fills the first two stores, and putAll fills the FastMap and inserts one table row
 * per entry. get(String) picks a store from the isFast and useSQL flags. The constructor opens
 * connection c and keeps it for later queries.
 */
package com.pelmenix.pivot_old1;

import gnu.trove.map.hash.THashMap;
import gnu.trove.map.hash.TIntObjectHashMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javolution.util.FastMap;

import org.apache.commons.collections.FastHashMap;

public class pivotDataMapSQL  {

	private TIntObjectHashMap storage;
	private FastHashMap storage2;
	private FastMap storage3;

	/**
	 * isFast false reads storage2; isFast true with useSQL false reads storage3; both true read
	 * the table.
	 */
	private boolean isFast = true;
	private boolean useSQL = true;
	private Connection c;

	public pivotDataMapSQL () throws SQLException {

		storage = new TIntObjectHashMap();
		storage2 = new FastHashMap();
		storage3 = new FastMap();

		// If the driver fails to load, the constructor returns with c still null.
		try {
			Class.forName("org.hsqldb.jdbc.JDBCDriver");
		} catch (Exception e) {
			System.err.println("ERROR: failed to load HSQLDB JDBC driver.");
			e.printStackTrace();
			return;
		}

		// Each store has its own mem: database, so its table and rows are its own.
		String url = "jdbc:hsqldb:mem:mymemdb" + UUID.randomUUID();
		c = DriverManager.getConnection(url,"SA","");

		Statement stmt = c.createStatement();
		String sql = "CREATE TABLE my_table(my_Key varchar(255), my_Value BLOB)";
		stmt.executeUpdate(sql);
		stmt.close();
		c.close();

		c = DriverManager.getConnection(url,"SA","");

	}

	/**
	 * The flag stays set, so later get(key) calls use the same store.
	 */
	public pivotItem get (String key, boolean _useSQL) throws SQLException, IOException, ClassNotFoundException {
		useSQL = _useSQL;
		return get(key);
	}

	public pivotItem get (String key) throws SQLException, IOException, ClassNotFoundException {
		// Looked up by the key itself, so two strings with the same hash keep their own items.
		if (!isFast)
			return (pivotItem)storage2.get(key);
		else if (!useSQL)
			return (pivotItem)storage3.get(key);
		else {
			PreparedStatement stmt = c.prepareStatement("SELECT my_Value FROM my_table WHERE my_Key=?");
			stmt.setString(1, key);
			ResultSet rs = stmt.executeQuery();
			pivotItem pi = null;
			// putAll inserts without checking for an existing key, so when several rows share a
			// key the last one read is returned; no row returns null.
			while (rs.next()) {
				ByteArrayInputStream bis = new ByteArrayInputStream(rs.getBytes(1));
				ObjectInput in = new ObjectInputStream(bis);
				pi = (pivotItem)in.readObject();
				in.close();
			}
			rs.close();
			stmt.close();
			return pi;
		}
	}

	/**
	 * Reads the hash-keyed store, so the key must be the String.hashCode of the key given to put.
	 */
	public pivotItem get(int key) {
		return (pivotItem)storage.get(key);
	}

	/**
	 * put only fills the hash-keyed store and the store by key, so the FastMap and SQL reads do
	 * not see it.
	 */
	public void put(String key, pivotItem obj) {
		storage.put(key.hashCode(),obj);
		storage2.put(key,obj);
	}

	/**
	 * Keys must be Strings and values pivotItems; each value is serialized with Java
	 * serialization, which uses pivotItem.writeExternal.
	 */
	public void putAll(Map m) throws SQLException, IOException {
		storage3.putAll(m);

		c.createStatement().close();

		Iterator it2 = pivotKeys.getIterator(m, false);
		while (it2.hasNext()) {

			String n = (String)it2.next();
			pivotItem pi = (pivotItem)m.get(n);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutput out = new ObjectOutputStream(bos);   
			out.writeObject(pi);

			String sql = "INSERT INTO my_table (my_Key, my_Value) VALUES(?, ?)";
			PreparedStatement pstmt = c.prepareStatement(sql);
			pstmt.setString(1, n);
			pstmt.setBytes(2, bos.toByteArray());
			pstmt.executeUpdate();
			pstmt.close();
			out.close();
		}
	}

	public void setFast(boolean _fast) {isFast = _fast;}
	/**
	 * Reports the mode of storage2, the store by key.
	 */
	public boolean fastMode() {return storage2.getFast();}

	/**
	 * Copies every entry through put, so only the hash-keyed store and the store by key receive
	 * them.
	 */
	public void transformTHashMap(THashMap t) {
		Iterator it2 = pivotKeys.getIterator(t, false);
		while (it2.hasNext()) {
			String m = (String)it2.next();
			put(m, (pivotItem)t.get(m));
		}
	}
}
