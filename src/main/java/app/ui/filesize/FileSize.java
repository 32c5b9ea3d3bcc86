/*
 * Formats a size as a string with two decimals and a B, KB, MB or GB suffix, kept in displayText
 * and returned by toString. The constructor picks the input unit. The setters then chain down to
 * bytes, MB to KB and KB to bytes, and setBytes picks the largest unit the value reaches.
 */
package app.ui.filesize;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import lib.core.util.io.unit.SizeUnit;

import java.text.DecimalFormat;

public class FileSize implements ButtonClickCallback {
   public String displayText;

   /**
    * The branch depends only on the ordinal of SizeUnit.B and never on size, so every instance
    * reads its input in the same unit. Case 3 multiplies by 1024 to turn GB into MB.
    */
   public FileSize(double size) {
      // ordinal of the configured unit: 0 = B, 1 = KB, 2 = MB, 3 = GB
      switch(SizeUnit.B.ordinal()) {
      case 0:
         this.setBytes(size);
         break;
      case 1:
         this.setKilobytes(size);
         break;
      case 2:
         this.setMegabytes(size);
         break;
      case 3:
         this.setMegabytes(size * 1024.0D);
      }

   }

   public final void setKilobytes(double kilobytes) {
      this.setBytes(1024.0D * kilobytes);
   }

   /**
    * For example, 1536 bytes fails the first test and passes the second, giving 1536/1024 = 1.5
    * and the text "1.50KB". DecimalFormat uses the default locale's decimal separator, and no
    * space separates the number from the unit.
    */
   public final void setBytes(double bytes) {
      String unit;
      float value;
      if (bytes < 1024.0D) {
         unit = "B";
         value = (float)bytes;
      } else if (bytes < 1048576.0D) {
         unit = "KB";
         value = (float)bytes / 1024.0F;
      } else if (bytes < 1.073741824E9D) {
         unit = "MB";
         value = (float)bytes / 1048576.0F;
      } else {
         unit = "GB";
         value = (float)bytes / 1.07374182E9F;
      }

      this.displayText = (new DecimalFormat("0.00")).format((double)value) + unit;
   }

   public final void setMegabytes(double megabytes) {
      this.setKilobytes(megabytes * 1024.0D);
   }

   @Override
   public String toString() {
      return this.displayText;
   }
}
