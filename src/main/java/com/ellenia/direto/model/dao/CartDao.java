/*
 * Declares cart storage. save inserts a cart or replaces a conflicting one. loadCart and
 * loadCartWithItems return LiveData that follows changes, while findCart, findCartWithItems and
 * getAll read once. The WithItems variants add the cart's items, each item's properties and each
 * property's options.
 */
package com.ellenia.direto.model.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import com.ellenia.direto.model.entity.Cart;
import com.ellenia.direto.model.entity.wrapper.CartWithItems;

import java.util.List;

@Dao
public interface CartDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(Cart cart);

    @Query("SELECT * FROM cart WHERE id = :id")
    LiveData<Cart> loadCart(long id);

    @Query("SELECT * FROM cart WHERE id = :id")
    Cart findCart(long id);

    @Transaction
    @Query("SELECT * FROM cart WHERE id = :id")
    LiveData<CartWithItems> loadCartWithItems(long id);

    @Transaction
    @Query("SELECT * FROM cart WHERE id = :id")
    CartWithItems findCartWithItems(long id);

    @Query("SELECT * FROM cart")
    List<Cart> getAll();
}
