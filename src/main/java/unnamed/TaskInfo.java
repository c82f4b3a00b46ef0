package unnamed;

/** A download: its id, the URL, and the folder and file name it is saved as. */
public class TaskInfo {
    public long id;
    public String url;
    public String savePath;
    public String fileName;
}
