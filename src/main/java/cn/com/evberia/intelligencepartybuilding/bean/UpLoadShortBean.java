package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 视频上传返回
 */
public class UpLoadShortBean {

    /**
     * Response of a video upload: mp4Url plus a list of files, each with a poster (cover) and a
     * gif. Fields not set stay null.
     */
    private String mp4Url;
    private List<FilesBean> files;

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    /**
     * One entry of files. getFiles() is null until set, so check it before indexing.
     */
    public static class FilesBean {

        // 封面
        private String poster;
        // 动图
        private String gif;

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getGif() {
            return gif;
        }

        public void setGif(String gif) {
            this.gif = gif;
        }
    }
}
