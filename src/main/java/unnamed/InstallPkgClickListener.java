/*
 * Toggles an install-package row's check state through the adapter's listener: a checked item is
 * reported as unchecked and an unchecked one as checked. Without a listener the tap does nothing,
 * and the item's checked flag is not changed here.
 */
package unnamed;

import android.view.View;

import com.talrobex.function.appmanage.pkgclean.BaseInstallPkgAdapter;

public class InstallPkgClickListener implements View.OnClickListener {

    public final BaseInstallPkgAdapter adapter;
    public final InstallPkgItem item;

    public InstallPkgClickListener(BaseInstallPkgAdapter adapter, InstallPkgItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        BaseInstallPkgAdapter.OnItemCheckListener listener = adapter.checkListener;
        if (listener != null) {
            InstallPkgItem item = this.item;
            if (item.checked) {
                listener.onUncheck(item);
            } else {
                listener.onCheck(item);
            }
        }
    }
}
