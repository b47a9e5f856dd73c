/*
 * Archive entry shared by local and network saves. It adds a save-kind tag to the id, name, time
 * and local path fields it inherits. It also tells a multi-type list adapter which row layout to
 * use: the picture layout is picked only when a preview path is set and that file exists on disk.
 */
package com.norvinor.library.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;

// 本地存档和网络存档共用的存档类
public class ArchiveBean extends BaseLocalArchiveBean implements MultiItemEntity {

   public static final int NORMAL = 0;
   public static final int FAST = 1;
   public static final int AUTO = 2;
   public static final int NETWORK = 9;

   /**
    * Meant to hold NORMAL, FAST, AUTO or NETWORK, but the bare Type annotation lists no values, so
    * any int is accepted.
    */
   @Type
   private int type;

   public ArchiveBean() {
   }

   public @interface Type {
   }


   public ArchiveBean(@Type int type, int id, String name, String fileTime, String localPicturePath, String localFilePath) {
      super(id, name, fileTime, localPicturePath, localFilePath);
      this.type = type;
   }

   public int getType() {
      return type;
   }

   public void setType(@Type int type) {
      this.type = type;
   }

   public static final int ITEM_TYPE_WITH_PIC = 0;
   public static final int ITEM_TYPE_NO_PIC = 1;

   @Override
   public int getItemType() {
      // Checks the disk on every call, so the result can change between calls. For example, an
      // empty path gives ITEM_TYPE_NO_PIC, and a set path whose file was deleted also gives
      // ITEM_TYPE_NO_PIC.
      if (TextUtils.isEmpty(getLocalPicturePath()))
         return ITEM_TYPE_NO_PIC;

      return new File(getLocalPicturePath()).exists() ? ITEM_TYPE_WITH_PIC : ITEM_TYPE_NO_PIC;
   }
}
