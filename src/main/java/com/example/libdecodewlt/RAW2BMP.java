/*
 * Builds 24-bit BMP images of a fixed 102 by 126 pixel size from packed pixel data. It also
 * declares a native RAW-to-BMP converter, backed by the libraries loaded in the static block.
 * BGR2BMP copies the fixed 54-byte header into the caller's buffer, swaps the first and third byte
 * of every pixel, lays the rows out with 4-byte padding, and can write the result to a file.
 */
package com.example.libdecodewlt;

import java.io.File;
import java.io.FileOutputStream;

public class RAW2BMP {

	 static {
			System.loadLibrary("HSRAW2BMP");// 图片从RAW转BMP算法
			System.loadLibrary("wlt2bmp");// 图片从WLT转BMP算法
	 }
	 
	 /**
		 * <p>RAW数据转BMP图像</p>
		 * @param inputBuF RAW数据
		 * @param outImage 用于存放BMP图像的byte[]
	     * @param nIsLight 光照模式
	     */
		public static native int HS_RAW2BMP(byte[] inputBuF,byte[] outImage, int nIsLight);
		
		/**
		 * The header values are fixed: width 0x66 = 102, height 0x7e = 126, and 24 bits per pixel.
		 * The file size is 0x97ce = 38862, which is 54 + 126 rows × 308 bytes.
		 */
		static byte[] bmpHeader = new byte[] {
		        (byte)0x42, (byte)0x4D, //标识
		        (byte)0xce, (byte)0x97, (byte)0x00, (byte)0x00, //Bmp文件大小
		        (byte)0x00, (byte)0x00,
		        (byte)0x00, (byte)0x00,
		        (byte)0x36, (byte)0x00, (byte)0x00, (byte)0x00, //从文件头到数据区偏移
		        (byte)0x28, (byte)0x00, (byte)0x00, (byte)0x00,//信息头长度
         		(byte)0x66, (byte)0x00, (byte)0x00, (byte)0x00, //位图图像宽度
		        (byte)0x7e, (byte)0x00, (byte)0x00, (byte)0x00,//位图图像高度
		        (byte)0x01, (byte)0x00,//固定为1
		        (byte)0x18, (byte)0x00, //每像素所占位数
		        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, //压缩类型
		        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, //位图数据大小
         		(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, //水平分辨率
				(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, //垂直分辨率
		        (byte)0x00, (byte)0x00, (byte)0x00,(byte)0x00,//位图使用的颜色数
		        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00//重要颜色数
		    };
		
		/**
		 * BGR2BMP数据转图片
		 * @param inputBuF     BGR数据
		 * @param outImage     输出的数据
		 * @param destFilePath 图片存放地址（outImage要等于此处的byte[]）
		 */
	    public static void BGR2BMP(byte[] inputBuF,byte[] outImage, String destFilePath){
			
	    	System.arraycopy(bmpHeader, 0, outImage, 0, 54); 
	    	
		    // 38556 = 102 pixels × 3 bytes × 126 rows; inputBuF must hold at least this many bytes
		    // or the loop throws.
		    byte[] inputBuFre = new byte[38556];
	       	
			// BMP stores each pixel as blue, green, red, so bytes 0 and 2 of every triple change
			// places while the middle byte stays.
			for(int i = 0; i < 38556; i += 3){
			  inputBuFre[i] = inputBuF[i + 2];
			  inputBuFre[i + 2] = inputBuF[i];
			  inputBuFre[i + 1] = inputBuF[i + 1];
			}
			
			// 每行306字节数据，按4字节对齐补足到308字节
			for(int i = 0; i < 126; i++){
				// Row i goes to offset 54 + i × 308, so row 1 lands at 362, and the two trailing
				// bytes of each row keep whatever outImage already held. outImage must therefore
				// be at least 38862 bytes.
				System.arraycopy(inputBuFre, i * 306, outImage, 54 + i * 308, 102 * 3); 
			}

			// An empty path skips the write, leaving the image only in outImage.
			if(!"".equals(destFilePath)){
	   			bytesToImageFile(outImage,destFilePath);
	    	}
    	    
		  }
	    
	    /**
		 * <p>数组转为图片</p>
		 * @param datas 图片的byte[]
		 * @param dirpath 图片存放地址
		 */
	    private static void bytesToImageFile(byte[] datas,String dirpath) {
	    	// Any failure while opening or writing is printed and swallowed, so the caller is not
	    	// told whether the file exists; try-with-resources closes the stream either way.
	    	try {
		       File imgFileOrign =new File(dirpath);
		       try (FileOutputStream fos = new FileOutputStream(imgFileOrign)) {
		       fos.write(datas, 0, datas.length);
		       fos.flush();
		       }
	    	}
	    	catch (Exception e) {
		       e.printStackTrace();
		    }

	  	}
}
