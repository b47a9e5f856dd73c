/*
 * Adds the on-disk locations of a save's preview image and save file to the base archive fields.
 * Both are plain strings stored without checks. ArchiveBean.getItemType reads the picture path to
 * choose a row layout, so an empty or stale path there gives the no-picture layout.
 */
package com.norvinor.library.bean;

public abstract class BaseLocalArchiveBean extends BaseArchiveBean {
   private String localPicturePath;
   private String localFilePath;

   public BaseLocalArchiveBean() {
   }

   /**
    * Chains to the base constructor for id, name and time, then stores both paths unchanged.
    */
   public BaseLocalArchiveBean(int id, String name, String fileTime, String localPicturePath, String localFilePath) {
      super(id, name, fileTime);
      this.localPicturePath = localPicturePath;
      this.localFilePath = localFilePath;
   }

   public String getLocalFilePath() {
      return localFilePath;
   }

   public String getLocalPicturePath() {
      return localPicturePath;
   }

   public void setLocalFilePath(String localFilePath) {
      this.localFilePath = localFilePath;
   }

   public void setLocalPicturePath(String localPicturePath) {
      this.localPicturePath = localPicturePath;
   }
}
