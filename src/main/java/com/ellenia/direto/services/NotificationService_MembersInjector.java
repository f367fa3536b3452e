/*
 * Sets a NotificationService's purchaseHistoryRepository field to the given repository by direct
 * assignment, from outside the class.
 */
package com.ellenia.direto.services;

import com.ellenia.direto.repositories.PurchaseHistoryRepository;

public final class NotificationService_MembersInjector {
  public static void injectPurchaseHistoryRepository(
      NotificationService instance, PurchaseHistoryRepository purchaseHistoryRepository) {
    instance.purchaseHistoryRepository = purchaseHistoryRepository;
  }
}
