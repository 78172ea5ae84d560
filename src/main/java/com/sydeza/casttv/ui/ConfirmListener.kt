/*
 * Holds a dialog's action code and item, and on confirm calls the matching action on the history
 * activity; an unknown code, or a null item for 4 or 5, does nothing.
 */
package com.sydeza.casttv.ui

class ConfirmListener(
    private val code: Int, private val item: HistoryItem?,
    private val activity: MyUiHistoryActivity,
) : HintDialog.HintDialogListener {
    override fun onConfirm() {
        when (code) {
            6 -> {
                activity.deleteAll()
            }

            5 -> {
                if (item != null) {
                    activity.deleteOne(item)
                }
            }

            4 -> {


                if (item != null) {
                    activity.setAsBackground(item.path)
                }
            }
        }
    }

    override fun onCancel() {
    }
}
