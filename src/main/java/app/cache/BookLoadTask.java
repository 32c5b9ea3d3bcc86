package app.cache;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.data.store.cache.disk.CacheFiles;
import app.data.store.cache.disk.CacheListener;
import app.data.store.cache.disk.LoadTask;

import app.reader.bridge.BookInfo;
import core.reader.menu.common.mode.LoadMode;
import app.browser.model.ReaderHelper;

import org.geometerplus.fbreader.bookmodel.BookModel;
import app.cache2.BookDirectory;
import app.cache2.BookReadType;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.reader.library.ReaderLibrary;

/**
 * Builds the text model and chapter directory for one book into pageList, reporting the outcome
 * through postEvent: 0 on success, 1 on missing input, 3 when stopped through rootFlag, 4 on an
 * exception or a failed save.
 */
public class BookLoadTask extends CacheFiles {

    public static int chapterThreshold = 200;
    public BookModel bookModel;
    public Book novel;
    public PageModelList pageList;
    public boolean noCache;

    @Override
    public void loadContent() {
        ensureDirectories();
        PageHolder holder = ReaderHelper.getPageHolder(context);
        if (holder == null) {
            pageList.loadFailed = true;
            postEvent(1);
            return;
        }

        LoadTask task = holder.pageData;
        if (task == null) {
            pageList.loadFailed = true;
            postEvent(1);
            return;
        }
        //uk:Перевіряємо, чи вибрано книгу для відкриття // ru:Проверяем, выбрана ли книга для открытия // en:Check if a book is selected for opening
        if (novel == null || TextUtils.isEmpty(novel.getNovelId())) {
            pageList.loadFailed = true;
            postEvent(1);
            return;
        }
        BookReadType type = BookReadType.PLAIN_OFFLINE;

        boolean hasCache = false;
        if (!noCache) {
            //uk:Спочатку перевіряємо, чи доступний кеш // ru:Сначала проверяем, доступен ли кэш // en:First check if the cache is available
            hasCache = pageList.loadFromFile(novel.getNovelId(), type);
            if (!hasCache) {
                //uk:Якщо кеш недоступний, перевіряємо інший кеш // ru:Если кэш недоступен, проверяем другой кэш // en:If the cache is unavailable, check the other cache
                hasCache = pageList.loadModelList(novel.getNovelId(), type);
            }
        }

        //uk:Спроба завантажити кеш структури глав // ru:Попытка загрузить кэш структуры глав // en:Try to load the cached chapter structure
        ChapterDirectory chapters = null;
        if (hasCache) {
            chapters = new ChapterDirectory();
            // The pb file is tried before the plain file. If both fail, the whole cache is
            // dropped, including the page list already loaded.
            if (!chapters.loadFromPbFile(novel.getNovelId(), type) &&
                    !chapters.loadFromFile(novel.getNovelId(), type)) {
                chapters = null;
                hasCache = false;
            }
        }
        String novelId = novel.getNovelId();
        //uk:Визначаємо шлях до цілі // ru:Определяем путь к цели // en:Determine the path to the target
        String source = novel.File != null ? novel.File.getPath() : null;
        ZLFile target;
        if (novel.File != null) {
            target = novel.File;
        } else {
            //uk:Спочатку спробуйте отримати інформацію про книгу, а потім перейдіть до файлу // ru:Сначала попробуйте получить информацию о книге, а затем перейдите к файлу // en:First try to get book information, then go to the file
            BookInfo currentNovel = novel.createBookInfo();

            if (task.owner != null) {
                long taskId = task.startTask();
                // owner is read again after startTask, so the callback is skipped if it is null by
                // then, but the wait still happens.
                if (task.owner != null) {
                    task.owner.onPageUnloaded(taskId, currentNovel);
                }
                // errorCode and args are read only after this wait.
                task.awaitTask();
            }

            if (task.resultCode != 0) {
                pageList.loadFailed = true;
                postEvent(1);
                return;
            }
            //uk:Отримуємо шлях до файлу з аргументів завдання // ru:Получаем путь к файлу из аргументов задачи // en:Get file path from the task arguments
            Object[] taskArgs = task.results;
            // A missing or non-String first argument leaves source null. A null target is rejected
            // below.
            source = (taskArgs != null && taskArgs.length > 0 && taskArgs[0] instanceof String)
                    ? (String) taskArgs[0] : null;
            target = ZLFile.createFileByPath(source);
        }
        if (target == null) {
            pageList.loadFailed = true;
            postEvent(1);
            return;
        }

        Book book = new Book(target, novelId);
        book.setOldReadPosition(novel.getOldReadPositionType(), novel.getOldReadPosition());
        bookModel = new NativeBookModel(book, false);
        // This is the fresh parse path. It returns here only if the model was complete on the
        // first open. Otherwise it falls through to the part-by-part loop below.
        if (!hasCache && !noCache && bookModel.mInit) {
            chapters = new ChapterDirectory(
                    novel.getNovelId(), bookModel.getBookName(),
                    -1, type, null, true
            );
            pageList.setDirectory(chapters);
            ZLTextModel model = bookModel.getTextModel();
            BookDirectory dir = model.getBookDirectory();
            if (dir != null) {
                for (int i = 0; i < dir.chapterCount(); ++i) {
                    chapters.addChapter(
                            "",
                            dir.paragraphText(i),
                            source, -1L, type
                    );
                }
                if (!checkModel(chapters, model, type, source, novelId, 0, bookModel.mInit)) return;
                applyChapters(chapters, true);
                return;
            }
        }


        // Each cached item is reopened under its own id. Any item that fails discards the cache
        // and falls through to a full rebuild.
        if (hasCache && !noCache) {
            //uk:Якщо кеш є, не потрібно повторно аналізувати глави // ru:Если кэш есть, нет необходимости повторно анализировать главы // en:If cache exists, no need to re-analyze chapters
            int length = 0;
            boolean success = true;
            for (int i = 0; i < pageList.items.size(); i++) {
                ChapterItem modelItem = pageList.getModelAt(i);
                if (modelItem != null) {
                    book.setNovelId(modelItem.modelSite);
                    bookModel = new NativeBookModel(book, false);
                    ZLTextModel model = bookModel.getTextModel();
                    if (bookModel.mInit && model != null) {
                        length += model.getTextLength(model.getParagraphsNumber());
                        modelItem.model = model;
                        continue;
                    }
                }
                success = false;
                break;
            }
            if (success) {
                pageList.totalLength = length;
                pageList.setDirectory(chapters);
                applyChapters(chapters, true);
                return;
            }
        }

        try {
            //uk:Обчислюємо ключ імені кешу з додаткової інформації книги // ru:Вычисляем ключ имени кэша из дополнительной информации книги // en:Derive the cache name key from the book's aux info
            String nid = md5Hash(novel.getAuxInfo());
            chapters = new ChapterDirectory(
                    novel.getNovelId(), bookModel.getBookName(),
                    -1, type, null, true
            );
            pageList.setDirectory(chapters);

            //uk:Поріг аналізу глав залежить від типу збереженої позиції читання // ru:Порог анализа глав зависит от типа сохраненной позиции чтения // en:The chapter analysis threshold depends on the saved read position type
            int analyzeChapterThreshold = 0;
            // The threshold is 0 for saved position types 0 and 1 or in offline mode. Otherwise it
            // is 200, or chapterIndex + 200 when the type is -1 with an offset like "3:10:42" and
            // an index above 200. For example, index 350 gives 550, and index 150 gives 200.
            if (novel.getOldReadPositionType() != 1
                    && novel.getOldReadPositionType() != 0
                    && loadMode != LoadMode.OFFLINE
            ) {
                boolean targetPosition = novel != null
                        && novel.getOldReadPositionType() == -1
                        && !TextUtils.isEmpty(novel.getChapterOffset())
                        && Pattern.compile("\\d+:\\d+:\\d+").matcher(novel.getChapterOffset()).matches()
                        && novel.getChapterIndex() > 200;
                analyzeChapterThreshold = targetPosition ? novel.getChapterIndex() + 200 : 200;
            }
            // This field is static, so the value is shared by every instance and the last load to
            // reach here wins.
            chapterThreshold = analyzeChapterThreshold;
            ((NativeBookModel) bookModel).setAnalyzeChapterThreshold(analyzeChapterThreshold);

            // Clearing is held off while parts are appended. The finally block re-enables it and
            // runs any clear that was forced meanwhile.
            pageList.clearable = false;
            // Each pass opens the next part of the book and appends its chapters. The cache name
            // uses the chapter count so far as its offset. The loop ends once the model reports
            // mInit.
            do {
                int position = chapters.chapters.size();
                String nvid = buildFullName(novel.getReadType(), novel.getNovelId(), chapters.chapters.size(), nid);
                book.setNovelId(nvid);
                bookModel = BookModel.openModel(bookModel);
                // rootFlag is set by resumeLoading, and it ends the load with event 3.
                if (needsRefresh) {
                    postEvent(3);
                    return;
                }

                ZLTextModel model = bookModel.getTextModel();
                for (int i = 0; i < model.getBookDirectory().chapterCount(); ++i) {
                    chapters.addChapter(
                            "",
                            model.getBookDirectory().paragraphText(i),
                            source, -1L, type
                    );
                }

                // The lists are saved only on the pass where mInit is true, so nothing is written
                // until the whole book has been parsed.
                if (!checkModel(chapters, model, type, source, nvid, position, bookModel.mInit)) return;
                // Only the first pass, where position is 0, forces the apply.
                if (!applyChapters(chapters, position == 0)) return;
                ((NativeBookModel) bookModel).setAnalyzeChapterThreshold(200);
            } while (!bookModel.mInit);
        } catch (Exception e) {
            pageList.loadFailed = true;
            postEvent(4);
        } finally {
            pageList.clearable = true;
            if (pageList.forcedReload) {
                pageList.clearIfForced();
            }
        }
    }

    public final boolean checkModel(ChapterDirectory chapters, ZLTextModel model, BookReadType type, String source, String nvid, int index, boolean save) {
        if (model == null || chapters == null || model.getBookDirectory() == null) {
            pageList.loadFailed = true;
            postEvent(1);
            return false;
        }
        int count = model.getBookDirectory().chapterCount();
        // An empty directory on the first part still counts as one chapter, so pageList gets a
        // model.
        if (count == 0 && index == 0) {
            count = 1;
        }
        pageList.addModel(index, count, model, type, nvid, source);
        pageList.addSegment(0, chapters.chapters.size(), ChapterStatus.READY);

        if (save) {
            if (!pageList.saveModelList(novel.getNovelId(), type)) {
                pageList.loadFailed = true;
                postEvent(4);
                return false;
            }
            if (!chapters.saveToFile(novel.getNovelId(), type)) {
                pageList.loadFailed = true;
                postEvent(4);
                return false;
            }
        }
        return true;
    }

    public final boolean applyChapters(ChapterDirectory chapters, boolean force) {
        if (chapters == null) {
            pageList.loadFailed = true;
            postEvent(1);
            return false;
        }
        chapters.cached = true;
        pageList.loadFailed = false;
        // An empty directory is still marked as one ready chapter.
        int length = chapters.chapters.size() == 0 ? 1 : chapters.chapters.size();
        pageList.addSegment(0, length, ChapterStatus.READY);
        postEvent(0, force);
        return true;
    }


    @Override
    public void resumeLoading() {
        // The field is copied once, so the null check and the write use the same model.
        BookModel model = bookModel;
        if (model != null) {
            model.mCancel = true;
        }
        needsRefresh = true;
        ReaderLibrary lib = (ReaderLibrary) ZLibrary.Instance();
        // The holder cancelled here is looked up by the library's current book id, not by
        // cacheKey.
        if (lib != null && lib.getCurrentBookId() != null) {
            PageHolder holder = ReaderHelper.getPageHolder(context);
            if (holder != null) {
                LoadTask task = holder.pageData;
                if (task != null) {
                    task.cancelTask();
                }
            }
        }
    }


    public BookLoadTask(
            Context context,
            String cacheKey,
            Book novel,
            PageModelList pageList,
            boolean noCache,
            CacheListener listener) {
        super(context, cacheKey, listener);
        this.novel = novel;
        this.pageList = pageList;
        this.noCache = noCache;
    }
}
