package to.telnetor.android.core.configs

import androidx.annotation.Keep

/**
 * Конфиг загрузки файлов
 *
 * @property image конфиг загрузки изображений
 * @property video конфиг загрузки видео
 * @property file конфиг загрузки файлов
 * @property audio конфиг загрузки аудио
 */
@Keep
data class UploadConfig(
    val image: Image = Image(),
    val video: File = File(),
    val file: File = File(),
    val audio: File = File()
) {
    /**
     * Конфиг поддерживаемых форматов
     *
     * @property mimeTypes mime-типы
     * @property extensions расширения
     */
    @Keep
    data class Accept(
        val mimeTypes: List<String> = emptyList(),
        val extensions: List<String> = emptyList()
    )

    /**
     * Конфиг загрузки файла
     *
     * @property accept конфиг поддерживаемых форматов
     * @property chunkSize размер чанка загрузки
     * @property maxSize максимально допустимый размер файла
     */
    @Keep
    data class File(
        val chunkSize: Long = 0,
        val maxSize: Long = 0,
        val accept: Accept = Accept()
    )

    /**
     * Конфиг загрузки изображений
     *
     * @property accept конфиг поддерживаемых форматов
     * @property maxSize максимально допустимый размер файла
     * @property maxWidth максимально допустимый размер ширины файла
     */
    @Keep
    data class Image(
        val maxSize: Long = 0,
        val maxWidth: Int = 0,
        val accept: Accept = Accept()
    )
}
