/*
 * Switches the inherited doc list to show mode when not editable.
 */
package net.pelsator.lib.associate.ui.fragment

class AssociateShowDocFragment : AssociateAddDocFragment() {
    override fun initRecyclerView() {
        super.initRecyclerView()
        if (!isEditable) {
            toShowMode()
        }
    }
}
