// Stand-in for the Authorize.Net Accept SDK (net.authorize.acceptsdk, not served; a payment service).
package net.authorize.acceptsdk.datamodel.transaction;

public enum TransactionType { SDK_TRANSACTION_ENCRYPTION }
