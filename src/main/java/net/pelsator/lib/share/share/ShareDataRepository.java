/*
 * Hands each share-link request unchanged to a ShareRemoteDataSource built in the constructor.
 * Results pass straight through, including the null returned for rejected input.
 */
package net.pelsator.lib.share.share;

import java.util.List;

import rx.Observable;

/**
 * ShareDataRepository
 */
public class ShareDataRepository implements ShareDataSource{

    /**
     * There is one remote source per repository, created eagerly and never replaced.
     */
    private final ShareRemoteDataSource mRemoteDataSource;

    public ShareDataRepository(){
        mRemoteDataSource = new ShareRemoteDataSource();
    }
    public Observable<String> postFileUrls(String spaceId, List<String> ids, int expire, boolean downLoad){
        return mRemoteDataSource.postFileUrls(spaceId, ids, expire, downLoad);
    }

    public Observable<String> postFileUrl(String spaceId, String id, int expire, boolean downLoad){
        return mRemoteDataSource.postFileUrl(spaceId, id, expire, downLoad );
    }

    public Observable<String> postSheetUrl(String spaceId, List<String> ids, int expire, boolean downLoad){
        return mRemoteDataSource.postSheetUrl(spaceId,ids,expire,downLoad);
    }

    public Observable<String> postStandingUrls(String spaceId, String bookId, List<String> itemIds, int expire, boolean allowDownLoad, boolean isBook){
        return mRemoteDataSource.postStandingUrls(spaceId,bookId,itemIds,expire,allowDownLoad,isBook);
    }
}
