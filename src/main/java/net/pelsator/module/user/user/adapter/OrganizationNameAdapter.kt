/*
 * Gives the base tree name adapter the contact title string to use as its root label.
 */
package net.pelsator.module.user.user.adapter

import android.content.Context
import net.pelsator.lib.ui.yzadater.BaseTreeNameAdapter
import net.pelsator.module.user.R

class OrganizationNameAdapter(context: Context?) : BaseTreeNameAdapter(context) {
  override fun getRootRes(): Int {
    return R.string.user_contact_text_title
  }
}
