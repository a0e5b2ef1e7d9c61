/*
 * Exposes share-link creation to other modules under the router path "/share/provider" and passes
 * every request unchanged to a ShareDataRepository. init must run before any create method,
 * because the repository is only created there.
 */
package net.pelsator.lib.share.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import net.pelsator.lib.router.provider.IShareProvider;
import net.pelsator.lib.share.share.ShareDataRepository;

import rx.Observable;

/***
 * The provider of share url.
 */
@Route(path = "/share/provider")
public class ShareUrlProvider implements IShareProvider {

    /**
     * Null until init runs, and every create method dereferences it.
     */
    private ShareDataRepository shareDataRepository;

    @Override
    public Observable<String> createShareFilesUrl(String spaceId, List<String> ids, int expire, boolean downLoad) {
        return shareDataRepository.postFileUrls(spaceId, ids, expire, downLoad);
    }

    @Override
    public Observable<String> createShareFileUrl(String spaceId, String id, int expire, boolean downLoad) {
        return shareDataRepository.postFileUrl(spaceId, id, expire, downLoad);
    }

    @Override
    public Observable<String> createSheetUrl(String spaceId, List<String> ids, int expire, boolean downLoad) {
        return shareDataRepository.postSheetUrl(spaceId,ids,expire,downLoad);
    }

    @Override
    public Observable<String> createStandingUrls(String spaceId, String bookId, List<String> itemIds, int expire, boolean allowDownload, boolean isBook) {
        return shareDataRepository.postStandingUrls(spaceId,bookId,itemIds,expire,allowDownload,isBook);
    }

    @Override
    public void init(Context context) {
        shareDataRepository = new ShareDataRepository();
    }
}
