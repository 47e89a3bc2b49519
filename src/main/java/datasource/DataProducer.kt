package datasource

// Wraps the function that produces new data
class DataProducer(
    val produceNewData: (Any) -> Any
)
