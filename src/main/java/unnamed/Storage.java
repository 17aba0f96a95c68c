/*
 * A string-keyed store of StorageItem values, with a plain-string put, lookup, key enumeration,
 * removal, clearing and closing; every operation may throw StorageException.
 */
package unnamed;

import java.util.Enumeration;

public interface Storage {
    void put(String k, StorageItem i) throws StorageException;
    
    void putString(String k, String s) throws StorageException ;
    
    boolean contains(String k) throws StorageException ;
    
    void clear() throws StorageException;
    
    void close() throws StorageException;
    
    StorageItem get(String k) throws StorageException ;
    
    Enumeration keys() throws StorageException;
    
    void remove(String k) throws StorageException;
}
