/*
 * Value class for a reader task: its id, status, type and needed reading time, each tagged with
 * its JSON key name. Equality, hashing and toString all cover the same four fields, so instances
 * with matching values are equal and hash alike.
 */
package ad.feed.model;

import app.common.util.text.ChapterSourceStrings;
import app.data.json.JsonAnnotations.JsonField;

public final class ReaderActTaskData {

   @JsonField("needReadTime")
   public Long needReadTime;

   @JsonField("status")
   public Integer status;

   @JsonField("taskId")
   public String taskId;

   @JsonField("type")
   public String type;


   public ReaderActTaskData(String taskId, Integer status, String type, Long needReadTime) {
      this.taskId = taskId;
      this.status = status;
      this.type = type;
      this.needReadTime = needReadTime;
   }

   public final Integer getStatus() {
      return this.status;
   }

   public final Long getNeedReadTime() {
      return this.needReadTime;
   }

   public final String getType() {
      return this.type;
   }

   public final String getTaskId() {
      return this.taskId;
   }


   /**
    * Nulls compare equal through Objects.equals, and because the class is final, instanceof
    * accepts only this exact class.
    */
   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ReaderActTaskData) {
            ReaderActTaskData data = (ReaderActTaskData)other;
            if (java.util.Objects.equals(this.taskId, data.taskId) && java.util.Objects.equals(this.status, data.status) && java.util.Objects.equals(this.type, data.type) && java.util.Objects.equals(this.needReadTime, data.needReadTime)) {
               return true;
            }

            return false;
         }

         return false;
      }

      return true;
   }


   /**
    * Computes ((h(taskId)*31 + h(status))*31 + h(type))*31 + h(needReadTime), with null counting
    * as 0. Example: with only status 1 set, the result is (1*31)*31 = 961.
    */
   @Override
   public int hashCode() {
      String taskId = this.taskId;
      int result = (taskId != null ? taskId.hashCode() : 0) * 31;
      Integer status = this.status;
      result = (result + (status != null ? status.hashCode() : 0)) * 31;
      String type = this.type;
      result = (result + (type != null ? type.hashCode() : 0)) * 31;
      Long needReadTime = this.needReadTime;
      return result + (needReadTime != null ? needReadTime.hashCode() : 0);
   }


   @Override
   public String toString() {
      // The builder covers the text up to the needReadTime label; the value itself and the closing
      // parenthesis are passed to appendToString.
      return ChapterSourceStrings.appendToString(
              ChapterSourceStrings.newStringBuilder(
                      "ReaderActTaskData(taskId=")
              .append(this.taskId).append(", status=")
              .append(this.status).append(", type=").append(this.type).append(", needReadTime="),
              this.needReadTime, ")");
   }
}
