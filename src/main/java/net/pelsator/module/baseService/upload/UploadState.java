package net.pelsator.module.baseService.upload;

/**
 * 上传下载的状态
 */
public enum UploadState {
    /**
     * Keys are stored in DbUpload state; renumbering would misread saved records.
     */
    NORMAL(0), //正常状态
    PENDING(1), //等待状态
    PROGRESS(2), // 上传中
    COMPLETE(3), // 上传完成
    CREATE_COMPLETE(4), //推送成功
    PAUSE(5), // 暂停
    ERROR(6), //错误
    WARN(7); //警告
    private int key;

    UploadState(int i) {
        this.key = i;
    }

    public int getKey() {
        return key;
    }
}
