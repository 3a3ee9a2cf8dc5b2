package app.donation.pricing

// Events of the post price/access editor (the classes beside it).
abstract class ViewModelEvent
