// Stand-in for UpdateAppUtils (package listener): the download listener type (this stand-in downloads nothing).
package listener;

public interface UpdateDownloadListener {
}
