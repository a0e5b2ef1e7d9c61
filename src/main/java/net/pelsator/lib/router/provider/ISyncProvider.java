package net.pelsator.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import rx.Observable;

/**
 * 同步接口
 */

public interface ISyncProvider extends IProvider {


    /**
     * 同步全部方法
     */
     Observable sync();

    /**
     * 根据项目ID同步方法
     */
    Observable sync( String projectId);
}
