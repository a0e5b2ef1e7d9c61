/*
 * Declares an ARouter provider for building share links. Each of its four methods takes the items
 * to share, a day count and a download flag, and returns an RxJava Observable of String.
 */
package net.pelsator.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import rx.Observable;

public interface IShareProvider extends IProvider {



    Observable<String> createStandingUrls(String url , String shareid , List<String> attachIds ,  int day  , boolean hasDownload , boolean needPassword);


    Observable<String> createShareFileUrl(String fileName ,  String uuid, int day, boolean hasDownload);


    Observable<String> createShareFilesUrl(String url,  List<String> uuids, int day, boolean hasDownload);


    Observable<String> createSheetUrl(String transmittalTaskId,  List<String> attach, int day, boolean hasDownload);


}
