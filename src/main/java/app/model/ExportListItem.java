/*
 * List model of date headers and file entries; a private constructor limits subclasses to the two
 * nested classes. Each implements DiffItem with equals as the identity test and areContentsTheSame
 * as the content test: date for headers, fileId versus title and path for files. copy goes through
 * copyWithDefaults, whose bit mask chooses between the source item's fields and the passed values
 * before copyWith constructs the new instance.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ExportListItem implements DiffItem {
    /**
     * Private, so only the nested classes in this file can extend it.
     */
    private ExportListItem() {
    }

    /**
     * Header string item
     */
    public static final class HeaderExportFileItem extends ExportListItem {

        @NotNull
        private final String date;

        public HeaderExportFileItem(@NotNull String date) {
            super();
            Intrinsics.checkNotNullParameter(date, "date");
            this.date = date;
        }

        // 자신을 복사하는 method
        @NotNull
        public Object copy() {
            // Bit 1 is set, so this item's date is kept and the null argument is never read.
            return copyWithDefaults(this, null, 1, null);
        }

        public boolean areContentsTheSame(@Nullable Object o) {
            // Compares exact runtime classes rather than using instanceof; a null or any other
            // type is never the same content.
            if (o == null || !Intrinsics.areEqual(HeaderExportFileItem.class, o.getClass())) {
                return false;
            }

            HeaderExportFileItem otherItem = (HeaderExportFileItem) o;
            return Intrinsics.areEqual(date, otherItem.date);
        }

        @NotNull
        public final HeaderExportFileItem copyWith(@NotNull String date) {
            Intrinsics.checkNotNullParameter(date, "date");
            return new HeaderExportFileItem(date);
        }

        @NotNull
        public static HeaderExportFileItem copyWithDefaults(HeaderExportFileItem fileItem, String date, int mask, Object obj) {
            // With bit 1 clear the passed date is used, and copyWith throws if it is null.
            return fileItem.copyWith(((mask & 1) != 0) ? fileItem.date : date);
        }

        @NotNull
        public final String getDate() {
            return date;
        }

        /**
         * Naive equality check 'ignoring field members'.
         * 'date Only equality check'
         */
        @Override
        public boolean equals(@Nullable Object o) {
            // Equal when the other object has exactly this class and the same date string,
            // consistent with hashCode on date.
            if (o != null && Intrinsics.areEqual(HeaderExportFileItem.class, o.getClass())) {
                HeaderExportFileItem otherItem = (HeaderExportFileItem) o;
                return Intrinsics.areEqual(date, otherItem.date);
            }
            return false;
        }

        public int hashCode() {
            return date.hashCode();
        }

        @NotNull
        public String toString() {
            return "HeaderExportFileItem(date=" + this.date + ")";
        }
    }

    /**
     * File entry whose identity is the numeric fileId while title and filePath form its compared
     * content.
     */
    public static final class ChildExportFileItem extends ExportListItem {
        private final int fileId;

        @NotNull
        private final String title;

        @NotNull
        private final String filePath;

        public ChildExportFileItem(int fileId, @NotNull String title, @NotNull String filePath) {
            super();
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            this.fileId = fileId;
            this.title = title;
            this.filePath = filePath;
        }

        // 자신을 복사하는 method
        @NotNull
        public Object copy() {
            // Mask 7 sets bits 1, 2 and 4, so fileId, title and filePath all come from this item.
            return copyWithDefaults(this, 0, null, null, 7, null);
        }

        public boolean areContentsTheSame(@Nullable Object o) {
            if (o == null || !Intrinsics.areEqual(ChildExportFileItem.class, o.getClass())) {
                return false;
            }

            ChildExportFileItem otherItem = (ChildExportFileItem) o;
            // fileId is not compared here; equals covers it, so the same id with a new title or
            // path reads as the same item with changed content.
            return Intrinsics.areEqual(title, otherItem.title) &&
                    Intrinsics.areEqual(filePath, otherItem.filePath);
        }

        @NotNull
        public final ChildExportFileItem copyWith(int fileId, @NotNull String title, @NotNull String filePath) {

            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            return new ChildExportFileItem(fileId, title, filePath);
        }

        @NotNull
        public static ChildExportFileItem copyWithDefaults(ChildExportFileItem exportFileItem, int fileId, String title, String filePath, int mask, Object obj) {
            // Each mask bit picks one field: bit 1 fileId, bit 2 title, bit 4 filePath; e.g. mask
            // 6 keeps title and path but takes the passed fileId.
            return exportFileItem.copyWith(
                    ((mask & 1) != 0) ? exportFileItem.fileId : fileId,
                    ((mask & 2) != 0) ? exportFileItem.title : title,
                    ((mask & 4) != 0) ? exportFileItem.filePath : filePath);
        }

        @NotNull
        public final String getFilePath() {
            return filePath;
        }

        @NotNull
        public final String getTitle() {
            return title;
        }

        /**
         * Naive equality check 'ignoring field members'.
         * 'fileId Only equality check'
         */
        @Override
        public boolean equals(@Nullable Object o) {
            // Only fileId decides equality; hashCode returns the same int, so equal items always
            // share a hash.
            if (o != null && Intrinsics.areEqual(ChildExportFileItem.class, o.getClass())) {
                ChildExportFileItem otherItem = (ChildExportFileItem) o;
                return (fileId == otherItem.fileId);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return fileId;
        }

        @NotNull
        public String toString() {
            return "ChildExportFileItem(id=" + this.fileId + ", title=" + this.title + ", filePath=" + this.filePath + ")";
        }
    }

}
