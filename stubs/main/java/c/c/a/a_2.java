package c.c.a;

/**
 * Stand-in for an obfuscated download library's callback. The manager j calls these on the main
 * thread; each does nothing here, so a subclass overrides the ones it needs.
 */
public class a_2 {

    public void onStart(int downloadId, long totalBytes) {
    }

    public void onRetry(int downloadId) {
    }

    public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
    }

    public void onSuccess(int downloadId, String filePath) {
    }

    public void onFailure(int downloadId, int statusCode, String errorMessage) {
    }
}
