/*
 * Presenter for the share view. It holds a ShareManager and declares no methods beyond those it
 * inherits from BasePresenter.
 */
package net.pelsator.module.attachment.presenter;

import net.pelsator.lib.base.BasePresenter;
import net.pelsator.module.attachment.contract.IFileContract;
import net.pelsator.module.attachment.model.manager.ShareManager;

public class FileSharePresenter extends BasePresenter<IFileContract.IShareView> implements IFileContract.ISharePresenter {

    private final ShareManager shareManager = new ShareManager();

}
