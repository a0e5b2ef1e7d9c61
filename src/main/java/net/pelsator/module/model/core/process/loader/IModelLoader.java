/*
 * Declares the callbacks that loaders invoke to update the screen after loading.
 */
package net.pelsator.module.model.core.process.loader;

public interface IModelLoader {

    interface LoadCallback {

        void restoreStatus();

        void showLoadAlert(String messageStr);

        void showEntitiesMenu();

        void showEntityBillMeun();
    }
}
