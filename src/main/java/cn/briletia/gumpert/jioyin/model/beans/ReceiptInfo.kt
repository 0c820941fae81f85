/*
 * Gson fills these by field name, so total_amount, rclist and create_time must match the JSON keys
 * exactly.
 */
package cn.briletia.gumpert.jioyin.model.beans

data class ReceiptInfo(val total_amount: Double, val rclist: List<ReceiptRecord>)

data class ReceiptRecord(val title: String, val amount: Double, val create_time: String)

enum class WalletRecordType { RECEIPT }
