/*
 * Title and link of one event; EventDialogHost copies both into the dialog's arguments.
 */
package cn.briletia.gumpert.jioyin.model.beans

data class EventDialogInfo(val title: String, val link: String)
