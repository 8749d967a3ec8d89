/*
 * Deletes single files and whole directory trees on the local file system, returning a boolean and
 * printing a console message for each attempt. removeDirectory walks a directory listing, calling
 * removeFile for plain entries and itself for subdirectories, and deletes the directory only after
 * every child has gone. deleteFile is a quiet variant that reports nothing.
 */
package com.library.ralbetec.babybus.camerademo.util;

import java.io.File;

/** 
 * 一般文件删除工具包 
 */  
public class FileUtil {  
  
    /** 
     * 删除单个文件
     * @param   filePath    被删除文件的文件名 
     * @return 文件删除成功返回true，否则返回false 
     */  
    public static boolean removeFile(String filePath)   
    {  
        File file = new File(filePath); 
        boolean flag;
        // A missing path and a path that is a directory both take the else branch and return false
        // without touching anything.
        if (file.isFile() && file.exists())   
        {  
            // File.delete reports failure as false rather than throwing, so its result goes
            // straight back to the caller.
            flag = file.delete();
            System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u3085\ufffd\ufffd\u6d93\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd" + filePath + "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951b\ufffd");  
        }   
        else   
        {  
            flag = false;
            System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u3085\ufffd\ufffd\u6d93\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd" + filePath + "\u6fb6\u8fab\u89e6\u951b\ufffd");  
        }
        return flag;
    }  
      
    /** 
     * 删除目录（文件夹）以及目录下的文件 
     * @param   dir 被删除目录的文件路径 
     * @return  目录删除成功返回true，否则返回false 
     */  
    public static boolean removeDirectory(String dir)   
    {  
        boolean flag = false;
        //如果dir不以文件分隔符结尾，自动添加文件分隔符  
        if (!dir.endsWith(File.separator))   
        {  
            // The separator only changes the text printed in messages, because new File drops a
            // trailing separator and looks up the same path either way.
            dir = dir + File.separator;  
        }  
        File dirFile = new File(dir);   
        //如果dir对应的文件不存在，或者不是一个目录，则退出  
        if (!dirFile.exists() || !dirFile.isDirectory())   
        {  
            System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u3087\ufffd\ufffd\u8930\ufffd\u6fb6\u8fab\u89e6" + dir + "\ufffd\ufffd\ufffd\u8930\ufffd\u6d93\ufffd\u701b\ufffd\ufffd\ufffd\ufffd\u951b\ufffd");  
            return flag;  
        }  
        // Starting at true lets an empty directory skip the loop and go straight to deleting
        // itself.
        flag = true;  
        File[] files = dirFile.listFiles();  
        //删除文件夹下的所有文件(包括子目录)  
        for (int i=0; i<files.length; i++)   
        {  
            //删除子文件  
            if (files[i].isFile())   
            {  
                flag = removeFile(files[i].getAbsolutePath());  
                if (!flag)
                {
                	// The first child that cannot be removed stops the walk, leaving later entries
                	// and the directory itself in place.
                	break; 
                }	
            }   
            //删除子目录  
            else   
            {  
                // Each nested directory adds one level of recursion.
                flag = removeDirectory(files[i].getAbsolutePath());  
                if (!flag)
                {
                	break;  
                }	
            }  
        }  
        if (!flag)   
        {  
            System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u3087\ufffd\ufffd\u8930\ufffd\u6fb6\u8fab\u89e6");  
            return flag;  
        }  
        //删除当前目录  
        if (dirFile.delete())   
        {  
            System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u3087\ufffd\ufffd\u8930\ufffd" + dir + "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951b\ufffd");  
            return true;  
        }   
        else   
        {  
            System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u3087\ufffd\ufffd\u8930\ufffd" + dir + "\u6fb6\u8fab\u89e6\u951b\ufffd");  
            return false;  
        }  
    }  
	
	/**
	 * 删除指定文件（若存在）
	 * @param localFileName 被删除文件的文件名
	 */
	public static void deleteFile(String localFileName) 
	{
		File localFile = new File(localFileName);
		if(localFile.isFile() && localFile.exists())
		{
			// The result of the delete is discarded, so callers cannot tell whether it failed.
			localFile.getAbsoluteFile().delete();
		}
	}
}
