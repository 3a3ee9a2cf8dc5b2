package to.telnetor.android.domain.models

import androidx.annotation.Keep

@Keep
enum class ComplaintReasonType {
    child_abuse,//Интересы детей
    aggressive_content,//Агрессивное поведение
    copyright_violation,//Нарушение авторских и смежных прав
    unsafe_for_children,//Ограничен возраст
    fake_information,//Недостоверная информация
    terrorism,//Терроризм и экстремизм
    personal_rights_violation,//Нарушение прав личности
    violent_content,//Пропаганда насилия
    acceptance_of_crime,//Одобрение преступлений
    spam_and_fraud,//Спам и мошенничество
    sexual_content,//Сексуальный контент
}
